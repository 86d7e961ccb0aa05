/*
 * Looks up each incoming Spot in AreaItemStore by key, writes its reply count into the stored item
 * and saves it, then updates the matching adapter row tags.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the reply counts (page index) from the message's Spots onto the cached store items and
 * refreshes those rows.
 */
class ItemUpdateHandler extends Handler {

	final HomeActivity activity;
	
	ItemUpdateHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		List<Spot> selectedBabys = new ArrayList<Spot>();
		List<Spot> result = (List<Spot>) msg.obj;
		for (Spot fitem : result) {
			Spot item = AreaItemStore.getAreaItemStore().getItem(
					fitem.getKey());
			// Spots with no stored item are skipped; with three incoming spots and two stored, two
			// tags are updated.
			if (item != null) {
				item.setReplyCount(fitem.getReplyCount());
				AreaItemStore.getAreaItemStore().updateItem(item);

				selectedBabys.add(item);
			}
		}

		// The adapter is refreshed once, with refreshItems(false), and only if at least one item
		// matched.
		if (selectedBabys.size() > 0) {
			for (Spot item : selectedBabys) {
				activity.dayAdapter.updateItemTag(item);
			}
			activity.dayAdapter.refreshItems(false);
		}

	}
	
}
