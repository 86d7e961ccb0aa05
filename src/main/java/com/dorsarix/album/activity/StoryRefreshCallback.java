/*
 * Called when an export finishes; through the held AdjustStoryClickListener it reloads
 * AdjustStoryActivity's adapter items, redraws the grid and signals that the story changed.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.MultiExportCallback;

class StoryRefreshCallback implements MultiExportCallback {
	final AdjustStoryClickListener browseStory;
	
	StoryRefreshCallback(AdjustStoryClickListener activity) {
		this.browseStory = activity;
	}
	
	@Override
	public void onExported() {
		browseStory.activity.storyAdapter.refreshItems();
		browseStory.activity.storyAdapter.notifyDataSetChanged();
		browseStory.activity.notifyStoryChanged();
	}
}
