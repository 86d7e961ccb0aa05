/*
 * Refreshes the home list. Message 0 only redraws the current rows, message 1 rebuilds them and
 * scrolls to the Spot in msg.obj, and other codes are ignored.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.model.Spot;

class ListRefreshHandler extends Handler {

	final HomeActivity activity;
	
	ListRefreshHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.dayAdapter.notifyDataSetChanged();
		} else if (msg.what == 1) {
			activity.dayAdapter.refreshItems(true);
			Spot spot = (Spot) msg.obj;
			int headerPos = activity.dayAdapter.indexOfItem(spot);
			// A Spot that is not found (-1) or out of range leaves the scroll position unchanged;
			// otherwise header rows are added, so index 4 with one header selects 5.
			if (headerPos > -1 && headerPos < activity.dayAdapter.getCount()) {
				activity.listView
						.setSelection(headerPos + activity.listView.getHeaderViewsCount());
			}
		}
	}
}
