/*
 * Button handler for the registerType 2 dialog shown by NameCheckCallback. It only dismisses the
 * dialog so the user can enter another number.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class NameConfirmDismissListener implements DialogInterface.OnClickListener {
	final NameCheckCallback parent;

	NameConfirmDismissListener(NameCheckCallback c) {
		this.parent = c;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
