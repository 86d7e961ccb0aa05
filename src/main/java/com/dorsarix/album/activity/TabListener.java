/*
 * Passes the timeline's state index to timelineAdapter as its display mode, and redraws the list
 * when the index is 0. The toggle sets BitmapCache's FIFO flag to match the switch: true when on
 * and false when off.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.widget.PullScrollListener;

class TabListener implements PullScrollListener {

	final HomeActivity activity;

	TabListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateIndex(final int position) {
		activity.timelineAdapter.setDisplayMode(position);
		if (position == 0) {
			activity.timelineAdapter.notifyDataSetChanged();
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
