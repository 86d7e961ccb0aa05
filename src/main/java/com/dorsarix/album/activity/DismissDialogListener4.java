/*
 * Closes the dialog whose button was pressed, whichever button it is, and takes no other action.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

// 取消对话框
class DismissDialogListener4 implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;
	

	DismissDialogListener4(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
