/*
 * Cancel-button handler of the logout confirmation: it closes the dialog and does nothing else, so
 * the user stays logged in.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class HomeLogoutCancelListener implements DialogInterface.OnClickListener {
    final HomeLogoutClickListener listener;

    HomeLogoutCancelListener(HomeLogoutClickListener homeLogoutClickListener) {
        this.listener = homeLogoutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
