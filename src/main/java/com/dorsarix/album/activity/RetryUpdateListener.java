/*
 * Retry button of the update-failure dialog. It dismisses the dialog and starts a new download
 * thread, which deletes the old file first.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class RetryUpdateListener implements DialogInterface.OnClickListener {

    final UpdateErrorHandler errorHandler;

    RetryUpdateListener(final UpdateErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        errorHandler.updateManager.startDownload();
    }
}
