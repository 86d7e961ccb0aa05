/*
 * Negative button of the delete question in RecordsMovieActivity; it closes the dialog and changes
 * nothing.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

/**
 * Keeps the photo: only closes the delete question.
 */
class DeletePhotoCancelListener implements DialogInterface.OnClickListener {
	final RecordsMovieActivity activity;

	DeletePhotoCancelListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
