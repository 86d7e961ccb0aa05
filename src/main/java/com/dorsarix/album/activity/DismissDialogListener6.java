/*
 * Dialog button listener that only dismisses the dialog; the index of the pressed button is
 * ignored.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissDialogListener6 implements DialogInterface.OnClickListener {
    final InviteResultCallback2 parent;

    DismissDialogListener6(InviteResultCallback2 l) {
        parent = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
