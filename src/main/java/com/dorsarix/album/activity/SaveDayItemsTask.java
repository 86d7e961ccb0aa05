/*
 * Runnable that rewrites each given ImageParams in TagStore: it stamps the current time, deletes
 * any stored tag with the same name and type, then saves the item back.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache.TagStore;
import com.dorsarix.album.model.ImageParams;

import java.util.Iterator;
import java.util.List;

class SaveDayItemsTask implements Runnable {
	SaveDayItemsTask( HomeActivity act, List items ) {
		activity = act;
		dayItems = items;
	}

	final HomeActivity activity;
	private final List dayItems;

	@Override
	public void run() {
		for (Iterator iter = dayItems.iterator(); iter.hasNext();) {
			ImageParams imageParams = (ImageParams) iter.next();
			imageParams.setTimestamp(System.currentTimeMillis());
			TagStore.getInstance().deleteTag(imageParams.getName(),imageParams.getType());
			// An item with status 5 stays deleted instead of being stored again.
			if (imageParams.getStatus() != 5)
				TagStore.getInstance().save(imageParams);
		}
	}
}
