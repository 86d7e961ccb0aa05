/*
 * Dialog button listener that only dismisses the dialog; it stores the activity, but onClick does
 * not use it.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class LookforFamilyDismissListener implements DialogInterface.OnClickListener {

  final LookforFamily1Activity activity;

  LookforFamilyDismissListener(LookforFamily1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
