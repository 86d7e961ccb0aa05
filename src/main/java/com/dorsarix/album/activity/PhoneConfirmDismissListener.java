/*
 * OK-button handler for the registerType 2 dialog in PhoneCheckCallback.onUser. It only dismisses
 * the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class PhoneConfirmDismissListener implements DialogInterface.OnClickListener {
	final PhoneCheckCallback parent;

	PhoneConfirmDismissListener(PhoneCheckCallback c) {
		this.parent = c;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
