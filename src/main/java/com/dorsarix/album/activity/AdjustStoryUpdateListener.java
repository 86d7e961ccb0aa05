/*
 * Dialog click handler that dismisses the dialog and then has AdjustStoryActivity redraw its story
 * through refreshStory.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryUpdateListener implements DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;
	
	AdjustStoryUpdateListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
  		dialog.dismiss();
  		activity.refreshStory();
	}
}
