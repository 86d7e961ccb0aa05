/*
 * Closes the dialog, then ends the owner's activity with result code 201 for its caller.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class FamilyNoBabyDialogListener implements android.content.DialogInterface.OnClickListener {
	final FamilyRequestCallback owner;

	FamilyNoBabyDialogListener(FamilyRequestCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.setResult(201);
		this.owner.activity.finish();
	}
}
