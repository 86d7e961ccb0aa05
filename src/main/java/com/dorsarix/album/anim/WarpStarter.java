/*
 * Runs on the looper that startAnimation posted to, creating a WarpHandler bound to that thread
 * and then starting the progress worker that sends it messages.
 */
package com.dorsarix.album.anim;

import android.app.Activity;

/**
 * PolyWarpAnimation WarpStarter
 */
class WarpStarter implements Runnable {
    final PolyWarpAnimation owner;
    private final Activity activity;

    WarpStarter(PolyWarpAnimation ownerInstance, Activity activity) {
        owner = ownerInstance;
        this.activity = activity;
    }

    public void run() {
        WarpHandler handler = new WarpHandler(this, activity);
        new Thread(new WarpProgressTask(this, handler)).start();
    }
}
