/*
 * Negative-button handler for the delete confirmation; it only dismisses the dialog, leaving the
 * selection and the records untouched.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final AdjustStoryClickListener owner;

	DeleteCancelListener (AdjustStoryClickListener m) {
		owner = m;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
