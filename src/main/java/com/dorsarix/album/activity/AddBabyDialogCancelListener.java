/*
 * Closes the add-baby confirm dialog on its negative button and does nothing else, so no screen
 * opens.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AddBabyDialogCancelListener implements DialogInterface.OnClickListener {
	
	final AddBabyClickListener parent;
	

	AddBabyDialogCancelListener(AddBabyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
