/*
 * Reloads the picture feed when its filter toggles. Turning the filter off clears picLastIndex so
 * loadFeed starts with no cursor; otherwise the cursor is kept.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.BooleanCallback;

class FamilyFilterListener implements BooleanCallback {
	
	final HomeActivity activity;
	

	FamilyFilterListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean checked) {
		if (!checked) {
			activity.picLastIndex = null;
		}
		activity.loadFeed(false, activity.picLastIndex, false, activity.feedFilter);
	}
}
