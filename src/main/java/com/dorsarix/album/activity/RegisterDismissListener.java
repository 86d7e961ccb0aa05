/*
 * Dialog button handler for NewRegisterActivity that only dismisses the dialog it belongs to.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {
	final NewRegisterActivity activity;

	RegisterDismissListener(NewRegisterActivity act) {
		this.activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
