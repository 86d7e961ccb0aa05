/*
 * Positive button of the delete question. It closes the dialog first, then calls
 * deleteCurrentRecord with false on RecordsMovieActivity.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

/**
 * Deletes the photo on the current screen and queues the story for publishing.
 */
class DeletePhotoConfirmListener implements DialogInterface.OnClickListener {
	final RecordsMovieActivity activity;

	DeletePhotoConfirmListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteCurrentRecord(false);
	}
}
