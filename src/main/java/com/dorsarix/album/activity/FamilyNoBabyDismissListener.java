/*
 * Button listener for the no-baby dialog: it dismisses the dialog and then finishes the lookup
 * activity, which it reaches through the callback.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class FamilyNoBabyDismissListener implements DialogInterface.OnClickListener {

  final FamilyInviteCallback inviteCallback;

  FamilyNoBabyDismissListener(FamilyInviteCallback inviteCallback) {
    this.inviteCallback = inviteCallback;
  }

  public void onClick(DialogInterface dialog, int which) {

    dialog.dismiss();
    this.inviteCallback.activity.finish();

  }

}
