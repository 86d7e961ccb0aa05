/*
 * Dialog button that dismisses the family-request error dialog, sets result code 201 on the
 * owner's activity and finishes it, so the caller receives that non-OK code.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	final FamilyRequestCallback owner;

	FinishActivityListener(FamilyRequestCallback familyRequestCallback) {
		super();
		this.owner = familyRequestCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(201);
		owner.activity.finish();

	}

}
