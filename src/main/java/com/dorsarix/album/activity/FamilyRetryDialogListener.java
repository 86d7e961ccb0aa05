/*
 * Button listener for the unregistered-number dialog; it only dismisses the dialog and leaves the
 * lookup activity open, so the number can be retyped.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class FamilyRetryDialogListener implements DialogInterface.OnClickListener {

  final FamilyInviteCallback inviteCallback;

  FamilyRetryDialogListener(FamilyInviteCallback inviteCallback) {
    this.inviteCallback = inviteCallback;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
