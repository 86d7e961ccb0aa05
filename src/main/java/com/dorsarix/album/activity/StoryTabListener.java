/*
 * Passes the story list's scroll state to storyAdapter, and redraws the list with
 * notifyDataSetChanged when the state is 0. The toggle sets BitmapCache's FIFO flag to match the
 * switch: true when on and false when off.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.widget.PullScrollListener;

class StoryTabListener implements PullScrollListener {
	
	final HomeActivity activity;
	

	StoryTabListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateIndex(final int position) {
		this.activity.storyAdapter.setScrollState(position);
		if (position == 0) {
			this.activity.storyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStateToggle(boolean isSwitchOn) {
		if (isSwitchOn) {
			BitmapCache.getInstance().setFifo(true);
		} else {
			BitmapCache.getInstance().setFifo(false);
		}
	}
}
