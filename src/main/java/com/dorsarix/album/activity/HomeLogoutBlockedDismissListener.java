/*
 * Handler for the only button of the notice shown when logout is refused because uploads are
 * pending; it just dismisses that notice.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class HomeLogoutBlockedDismissListener implements DialogInterface.OnClickListener {
    final HomeLogoutClickListener listener;

    HomeLogoutBlockedDismissListener(HomeLogoutClickListener homeLogoutClickListener) {
        this.listener = homeLogoutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
