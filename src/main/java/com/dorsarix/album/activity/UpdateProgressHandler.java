/*
 * Main-thread handler for DownloadTask messages. what 1 pushes the current percent to the
 * notification for optional updates, or to the progress bar otherwise. what 2 removes that
 * indicator and calls installApk.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.R;

class UpdateProgressHandler extends Handler {

    final UpdateManager updateManager;
    UpdateProgressHandler(final UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (updateManager.updateState == UpdateManager.STATE_OPTIONAL_UPDATE) {
                // notification and notificationManager are set only by showNotification, which
                // UpdateConfirmListener calls for optional updates.
                updateManager.notification.contentView.setProgressBar(R.id.notification_progress, 100,
                        updateManager.progress, false);
                updateManager.notificationManager.notify(UpdateManager.NOTIFICATION_ID, updateManager.notification);
            } else {
                updateManager.progressBar.setProgress(updateManager.progress);
            }
            break;
        case 2:
            if (updateManager.updateState == UpdateManager.STATE_OPTIONAL_UPDATE) {
                updateManager.notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
            } else {
                updateManager.progressDialog.dismiss();
            }
            updateManager.installApk();
            break;
        }
    }
}
