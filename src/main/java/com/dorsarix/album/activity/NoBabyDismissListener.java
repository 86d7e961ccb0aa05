/*
 * Only dismisses the no-baby dialog that AddFamilyResultCallback shows; the activity stays open.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class NoBabyDismissListener implements android.content.DialogInterface.OnClickListener {
	final AddFamilyResultCallback owner;

	NoBabyDismissListener(AddFamilyResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
