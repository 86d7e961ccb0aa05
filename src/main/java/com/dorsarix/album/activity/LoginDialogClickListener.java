/*
 * Dialog button listener that dismisses the dialog and then reports the login choice as false to
 * the home activity, whichever button was pressed.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    LoginDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.handleLoginChoice(false);
    }
}
