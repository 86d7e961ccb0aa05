/*
 * Dialog click handler that dismisses its dialog and takes no other action on the story screen,
 * for any button.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryIgnoreListener implements DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;
	
	AdjustStoryIgnoreListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
