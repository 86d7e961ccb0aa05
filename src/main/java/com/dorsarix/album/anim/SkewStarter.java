/*
 * Runs on the looper that startAnimation posted to, creating the SkewHandler there so progress
 * messages return to that thread, then starts the worker.
 */
package com.dorsarix.album.anim;

import android.app.Activity;

/**
 * SkewAnimation SkewStarter
 */
class SkewStarter implements Runnable {
    final SkewAnimation owner;
    private final Activity activity;

    SkewStarter(SkewAnimation ownerInstance, Activity activity) {
        owner = ownerInstance;
        this.activity = activity;
    }

    public void run() {

        SkewHandler handler = new SkewHandler(this, activity);
        new Thread(new SkewProgressTask(this, handler)).start();
    }
}
