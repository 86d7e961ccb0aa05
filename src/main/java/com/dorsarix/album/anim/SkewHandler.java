/*
 * Runs on the looper of the thread that built it and turns the worker thread's step messages into
 * view work for the skew overlay.
 */
package com.dorsarix.album.anim;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * SkewAnimation Handler
 */
class SkewHandler extends Handler {
    final SkewStarter starter;
    private final Activity activity;

    SkewHandler(SkewStarter starter, Activity activity) {
        this.starter = starter;
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                starter.owner.overlayView.invalidate();
                break;

            // 102 arrives once, after the last step, and release removes the overlay window and
            // drops the bitmap.
            case 102:
                starter.owner.release(activity);
                break;

            default:
                break;
        }
    }
}
