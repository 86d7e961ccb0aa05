/*
 * Dialog click handler that, for any button, dismisses the dialog, sets result code 201 on the
 * held AddCustomFamilyActivity and finishes it.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AddCustomFamilyConfirmListener implements DialogInterface.OnClickListener {
	final AddCustomFamilyActivity activity;

	AddCustomFamilyConfirmListener(AddCustomFamilyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(201);
		activity.finish();
	}
}
