/*
 * Dismisses the dialog it is attached to when any of its buttons is pressed, and does nothing
 * else.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class ImportPicsFromOtherStoriesDismissListener implements DialogInterface.OnClickListener{

	/**
	 * Set once by the constructor from the activity that creates this listener.
	 */
	final ImportPicsFromOtherStoriesActivity activity;
	ImportPicsFromOtherStoriesDismissListener(
			ImportPicsFromOtherStoriesActivity importPicsFromOtherStoriesActivity) {
		this.activity=importPicsFromOtherStoriesActivity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
