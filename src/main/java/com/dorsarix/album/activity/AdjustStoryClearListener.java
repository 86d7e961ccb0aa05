/*
 * Dialog click handler that empties the photo list of the story open in AdjustStoryActivity, then
 * asks the activity to redraw it.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryClearListener implements DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;
	
	AdjustStoryClearListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();				
		activity.areaItem.getPhotos().clear();
		activity.refreshStory();
	}
}
