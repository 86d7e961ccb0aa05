/*
 * Passes the picture list's scroll state to picAdapter; a state of 0 also calls
 * notifyDataSetChanged to redraw the rows. The toggle sets BitmapCache's FIFO flag to match the
 * switch: true when on and false when off.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.widget.PullScrollListener;

class PicTabListener implements PullScrollListener {

	final HomeActivity activity;

	PicTabListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateIndex(int position) {
		this.activity.picAdapter.setScrollState(position);
		if (position == 0) {
			this.activity.picAdapter.notifyDataSetChanged();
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
