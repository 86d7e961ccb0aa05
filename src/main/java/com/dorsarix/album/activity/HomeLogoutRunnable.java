/*
 * Background step of logout: run on the thread started by HomeLogoutConfirmListener, it makes the
 * synchronous server call and posts message 1 or 2 to the handler, which does all the UI work.
 */
package com.dorsarix.album.activity;

import android.os.Handler;

import com.dorsarix.album.request.WuliApi;

class HomeLogoutRunnable implements Runnable {
    private final Handler handler;
    final HomeLogoutConfirmListener listener;

    HomeLogoutRunnable(HomeLogoutConfirmListener homeLogoutConfirmListener, Handler handler) {
        this.listener = homeLogoutConfirmListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // result code "0" means the server accepted the logout
        if (WuliApi.getInstance().prepareExport(this.listener.listener.activity.currentUser.getUserId(), null).getType().equals("0")) {
            this.handler.sendEmptyMessage(1);
        } else {
            this.handler.sendEmptyMessage(2);
        }
    }
}
