/*
 * Dialog button handler for BrowseStoryActivity that dismisses the dialog whichever button was
 * pressed.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class BrowseStoryCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final BrowseStoryActivity activity;

	BrowseStoryCancelListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
