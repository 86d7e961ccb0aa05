/*
 * Retry-button handler for the registerType 1 dialog shown by NameCheckCallback. It only dismisses
 * the dialog and leaves the phone input for re-entry.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class NameRetryDismissListener implements DialogInterface.OnClickListener {
	final NameCheckCallback parent;

	NameRetryDismissListener(NameCheckCallback c) {
		this.parent = c;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
