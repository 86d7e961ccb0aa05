/*
 * Positive-button handler for the delete confirmation: it dismisses the dialog, deletes the
 * selected records, then clears the adapter's selection and tells the activity the selection
 * changed.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final AdjustStoryClickListener owner;

	DeleteConfirmListener (AdjustStoryClickListener m) {
		owner = m;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		owner.activity.deleteSelectedRecords();
		owner.activity.storyAdapter.clearSelection();
		owner.activity.onSelectionChanged();
	}
}
