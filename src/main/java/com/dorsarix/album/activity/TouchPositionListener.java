/*
 * Works with AddTagsActivity through its startX and startY fields. Only ACTION_DOWN records them,
 * as ints cut from float coordinates relative to the touched view. Returning false leaves the
 * event to the view's own handling.
 */
package com.dorsarix.album.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers where the tag area was touched (startX, startY), where the tool view and the next
 * tag go; the touch is not consumed, so the click on the tag area still fires.
 */
class TouchPositionListener implements View.OnTouchListener {

    final AddTagsActivity activity;

    TouchPositionListener(final AddTagsActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.startX = (int) event.getX();
            activity.startY = (int) event.getY();
        }
        return false;
    }
}
