/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the stored activity.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissDialogListener10 implements DialogInterface.OnClickListener {
	final SettingBabyInfoActivity activity;
	
	DismissDialogListener10(SettingBabyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
