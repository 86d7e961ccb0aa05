/*
 * Dialog button handler whose only action is closing the dialog it was clicked in.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissDialogListener5 implements
		DialogInterface.OnClickListener {
	DismissDialogListener5(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		arg0.dismiss();
	}

}
