/*
 * Album change listener for the home screen. A changed or selected item is first written into
 * dayAdapter, and every callback then posts empty message 0 to refreshHandler, so the redraw
 * happens through that handler rather than inside the callback.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.listener.AlbumListener;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

class HomeDataListener implements AlbumListener {

	final HomeActivity activity;

	HomeDataListener(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void onRefresh() {
		activity.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onAlbumItemChanged(Spot spot, Photo item) {
		activity.dayAdapter.updateMediaInfo(spot, item);
		activity.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onAlbumItemSelected(Spot spot) {
		activity.dayAdapter.updateItemInfo(spot);
		activity.refreshHandler.sendEmptyMessage(0);
	}

}
