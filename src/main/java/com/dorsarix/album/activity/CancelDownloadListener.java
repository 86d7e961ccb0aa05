/*
 * Handles the Cancel button of the update progress dialog. It stops the running download, and when
 * the update is forced it also shows a non-cancelable warning whose only button exits the process
 * through ConfirmExitListener.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final UpdateManager updateManager;

    CancelDownloadListener(final UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (updateManager.updateState == UpdateManager.STATE_FORCED_UPDATE) {
            AlertDialog.Builder eb = new AlertDialog.Builder(WuliActivity.currentActivity);
            eb.setTitle("软件更新");
            eb.setMessage("取消下载后将退出应用程序");
            eb.setPositiveButton("确定", new ConfirmExitListener(this));
            eb.setCancelable(false);
            eb.create().show();
        }
        // This is set for every update state; DownloadTask reads the flag after each written chunk
        // and leaves its loop.
        updateManager.downloadStopped = true;
        dialog.dismiss();
    }
}
