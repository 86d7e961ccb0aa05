/*
 * Dialog button handler for the add-tags screen that only dismisses the dialog; the stored
 * activity reference is never read here.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AddTagsDismissListener implements DialogInterface.OnClickListener {

    final AddTagsActivity activity;

    AddTagsDismissListener(final AddTagsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
