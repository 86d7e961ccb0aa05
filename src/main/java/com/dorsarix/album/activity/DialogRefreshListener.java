/*
 * Dialog click handler that dismisses the dialog, then reaches AdjustStoryActivity through the
 * held AdjustStoryClickListener. It reloads the adapter's items, redraws the grid and signals that
 * the story changed.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DialogRefreshListener implements DialogInterface.OnClickListener {
	final AdjustStoryClickListener browseStory;
	
	DialogRefreshListener(AdjustStoryClickListener activity) {
		this.browseStory = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		browseStory.activity.storyAdapter.refreshItems();
		browseStory.activity.storyAdapter.notifyDataSetChanged();
		browseStory.activity.notifyStoryChanged();
	}
}
