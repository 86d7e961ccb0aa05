/*
 * Button handler that dismisses its dialog; it keeps a UserLookupHandler reference, which this
 * class never reads or calls.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class HomeDismissListener2 implements DialogInterface.OnClickListener {
    final UserLookupHandler listener;

    HomeDismissListener2(UserLookupHandler userLookupHandler) {
        this.listener = userLookupHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
