/*
 * Exit button of the forced-update cancel warning. It dismisses the dialog, marks the download
 * stopped so DownloadTask's loop ends, then kills the app's own process.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {

    final CancelDownloadListener cancelListener;

    ConfirmExitListener(final CancelDownloadListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        cancelListener.updateManager.downloadStopped = true;
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
