/*
 * Turns pull-to-refresh off on the home list while a flip runs and back on when it ends, so a flip
 * gesture does not start a refresh.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.flip.FlipCallback;

class HomeFlipListener implements FlipCallback {

	final HomeActivity activity;
	
	HomeFlipListener(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void onFlipStart() {
		activity.listView.setRefreshEnabled(false);
	}

	@Override
	public void onFlipEnd() {
		activity.listView.setRefreshEnabled(true);
	}

}
