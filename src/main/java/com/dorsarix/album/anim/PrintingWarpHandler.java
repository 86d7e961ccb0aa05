/*
 * Receives messages from the worker ticker on the thread that created the handler, where view work
 * is allowed, and applies them to the PrintingWarpAnimation reached through the starter.
 */
package com.dorsarix.album.anim;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * PrintingWarpAnimation Handler
 */
class PrintingWarpHandler extends Handler {
    final PrintingWarpStarter warpStarter;
    private final Activity activity;

    PrintingWarpHandler(PrintingWarpStarter warpStarter, Activity activity) {
        this.warpStarter = warpStarter;
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 101 makes the overlay redraw with the latest progress.
            case 101:
                warpStarter.owner.overlayView.invalidate();
                break;

            // 102 removes the overlay window and drops the screenshot.
            case 102:
                warpStarter.owner.release(activity);
                break;

            default:
                break;
        }
    }
}
