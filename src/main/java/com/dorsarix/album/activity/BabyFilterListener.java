/*
 * Reloads the story feed when its filter toggles. Turning the filter off clears storyLastIndex so
 * loadFeed starts without a cursor, and turning it on keeps the current cursor.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.BooleanCallback;

class BabyFilterListener implements BooleanCallback {
	
	final HomeActivity activity;
	

	BabyFilterListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean checked) {
		if (!checked) {
			activity.storyLastIndex = null;
		}
		activity.loadFeed(false, activity.storyLastIndex, true, activity.feedFilter);
	}
}
