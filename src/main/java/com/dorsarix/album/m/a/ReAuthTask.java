/*
 * Calls the SDK's reAuth with the listener's activity and scope, passing a fresh AsyncCallbackTask
 * that only logs the outcome.
 */
package com.dorsarix.album.m.a;

class ReAuthTask implements Runnable {

    final ReAuthShareListener listener;

    ReAuthTask(ReAuthShareListener listener) {
        super();
        this.listener = listener;
    }

    public void run() {
        listener.qqManager.tencent.reAuth(listener.activity, listener.scope,
                new AsyncCallbackTask(listener.activity));
    }
}
