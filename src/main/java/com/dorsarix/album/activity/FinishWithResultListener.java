/*
 * The activity is reached through the owning AddFamilyRequestListener. setResult must run before
 * finish, or the caller would not receive 201.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

/**
 * Closes the add-family error dialog and finishes AddFamilyActivity with result 201.
 */
class FinishWithResultListener implements DialogInterface.OnClickListener {
	final AddFamilyRequestListener owner;

	FinishWithResultListener(AddFamilyRequestListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(201);
		owner.activity.finish();
	}
}
