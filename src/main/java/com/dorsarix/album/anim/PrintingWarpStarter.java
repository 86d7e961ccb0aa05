/*
 * Starts the printing warp on the posting thread by creating the handler there and handing it to a
 * new ticker thread.
 */
package com.dorsarix.album.anim;

import android.app.Activity;

/**
 * PrintingWarpAnimation PrintingWarpStarter
 */
class PrintingWarpStarter implements Runnable {
    final PrintingWarpAnimation owner;
    private final Activity activity;

    PrintingWarpStarter(PrintingWarpAnimation printingWarpAnimation, Activity activity) {
        owner = printingWarpAnimation;
        this.activity = activity;
    }

    public void run() {
        // The handler is created here so its messages come back to this thread's looper.
        PrintingWarpHandler handler = new PrintingWarpHandler(this, activity);
        new Thread(new ProgressTicker(this, handler)).start();
    }
}
