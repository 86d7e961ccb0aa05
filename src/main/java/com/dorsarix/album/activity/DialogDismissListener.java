/*
 * Dialog click handler for BrowseStoryActivity whose only action, for any button, is to dismiss
 * the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final BrowseStoryActivity browseStory;
	
	DialogDismissListener(BrowseStoryActivity browseStory) {
		this.browseStory = browseStory;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
