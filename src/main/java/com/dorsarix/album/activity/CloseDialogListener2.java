/*
 * Dialog button handler for RecordsMovieActivity. A click only dismisses the alert; no state of
 * the activity changes.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

/**
 * Closes the "not uploaded yet, cannot share" alert.
 */
class CloseDialogListener2 implements DialogInterface.OnClickListener {
	final RecordsMovieActivity activity;

	CloseDialogListener2(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
