/*
 * Retry-button handler for the registerType 1 dialog in PhoneCheckCallback.onEmpty. It only
 * dismisses the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class PhoneRetryDismissListener implements DialogInterface.OnClickListener {
	final PhoneCheckCallback parent;

	PhoneRetryDismissListener(PhoneCheckCallback c) {
		this.parent = c;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
