/*
 * Upgrade-now button. Optional updates show download progress in a notification, and other states
 * in a non-cancelable progress dialog. The stop flag is cleared before the download thread starts.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateManager updateManager;

    UpdateConfirmListener(final UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (updateManager.updateState == UpdateManager.STATE_OPTIONAL_UPDATE) {
            updateManager.showNotification();
        } else {
            updateManager.showProgressDialog();
        }
        updateManager.downloadStopped = false;
        updateManager.startDownload();
        dialog.dismiss();
    }
}
