/*
 * Dialog button handler for HomeActivity that only dismisses the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	HomeDismissListener(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
