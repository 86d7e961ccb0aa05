/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored activity is not
 * used by the handler.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class HomeAlertDismissListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeAlertDismissListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
