/*
 * Confirmed-logout handler: it closes the confirmation, shows the activity's progress dialog,
 * creating it on first use, and starts a thread whose HomeLogoutRunnable calls the server and
 * reports to a HomeLogoutHandler.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.widget.MessageDialog;

class HomeLogoutConfirmListener implements DialogInterface.OnClickListener {
    final HomeLogoutClickListener listener;

    HomeLogoutConfirmListener(HomeLogoutClickListener homeLogoutClickListener) {
        this.listener = homeLogoutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.listener.activity.progressDialog == null) {
            this.listener.activity.progressDialog = new MessageDialog(this.listener.activity);
            this.listener.activity.progressDialog.setCanceledOnTouchOutside(false);
        }
        this.listener.activity.progressDialog.show();
        // The handler is built here on the main thread, so the thread's messages are handled back
        // on the UI thread.
        new Thread(new HomeLogoutRunnable(this, new HomeLogoutHandler(this))).start();
    }
}
