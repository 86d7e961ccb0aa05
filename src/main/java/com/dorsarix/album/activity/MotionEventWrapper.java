/*
 * Touch-event adapter that gives one pointer-index API. create tries the WrappedMotionEvent
 * subclass and falls back to this base class when that class fails verification. The base class
 * exposes exactly one pointer, index 0, whose id is 0.
 */
package com.dorsarix.album.activity;

import android.view.MotionEvent;

public class MotionEventWrapper {

    protected MotionEvent event;

    protected MotionEventWrapper(final MotionEvent event) {
        this.event = event;
    }

    public static MotionEventWrapper create(final MotionEvent event) {
        MotionEventWrapper wrapper;

        try {
            wrapper = new WrappedMotionEvent(event);
        } catch (VerifyError e) {
            wrapper = new MotionEventWrapper(event);
        }

        return wrapper;
    }

    private void checkPointerIndex(int pointerIndex) {
        // Only index 0 is meant to be used: any positive index throws, while negative indexes pass
        // this check.
        if (pointerIndex > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }

    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getX();
    }

    public int getPointerCount() {
        return 1;
    }

    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getY();
    }

    public int getAction() {
        return event.getAction();
    }

    public float getX() {
        return event.getX();
    }

    public int getPointerId(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return 0;
    }

    public float getY() {
        return event.getY();
    }
}
