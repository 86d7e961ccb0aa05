/*
 * Forwards pointer-indexed queries (x, y, pointer id and pointer count) straight to the
 * MotionEvent held in MotionEventWrapper's event field, adding no logic of its own.
 */
package com.dorsarix.album.activity;

import android.view.MotionEvent;

public class WrappedMotionEvent
extends MotionEventWrapper {
    protected WrappedMotionEvent(MotionEvent m) {
        super(m);
    }

    public float getX(int pointerIndex) {
        return this.event.getX(pointerIndex);
    }

    public int getPointerCount() {
        return this.event.getPointerCount();
    }

    public float getY(int pointerIndex) {
        return this.event.getY(pointerIndex);
    }

    public int getPointerId(int pointerIndex) {
        return this.event.getPointerId(pointerIndex);
    }
}
