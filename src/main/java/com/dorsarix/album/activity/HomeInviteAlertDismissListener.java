/*
 * OK-button handler for the invite failure alert built by HomeInviteCallback; it closes the dialog
 * and leaves the invite view open.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class HomeInviteAlertDismissListener implements DialogInterface.OnClickListener {
    final HomeInviteCallback listener;

    HomeInviteAlertDismissListener(HomeInviteCallback homeInviteCallback) {
        this.listener = homeInviteCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
