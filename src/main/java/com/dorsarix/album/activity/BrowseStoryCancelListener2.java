/*
 * Positive button of the delete prompt on the browse screen. The dialog is dismissed first, then
 * BrowseStoryActivity.removeCurrentPhoto is called with false.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

/**
 * Confirms the delete prompt: removes the photo on the current page from the story.
 */
class BrowseStoryCancelListener2 implements
		android.content.DialogInterface.OnClickListener {
	final BrowseStoryActivity activity;

	BrowseStoryCancelListener2(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removeCurrentPhoto(false);
	}
}
