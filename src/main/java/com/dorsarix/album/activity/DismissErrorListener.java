/*
 * Cancel button of the update-failure dialog. It only dismisses the dialog, so no retry starts,
 * and the error handler reference goes unused.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissErrorListener implements DialogInterface.OnClickListener {

    final UpdateErrorHandler errorHandler;

    DismissErrorListener(final UpdateErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
