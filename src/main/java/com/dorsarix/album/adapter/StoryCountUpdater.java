/*
 * When geocoding completes, shows the story's street name in the label, queues the story in
 * PublishQueue with the value 3, asks the application to refresh activity state and updates the
 * story's existing entry in AreaItemStore.
 */
package com.dorsarix.album.adapter;

import android.widget.TextView;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.task.GeocodeCallback;
import com.dorsarix.album.task.PublishQueue;

class StoryCountUpdater implements GeocodeCallback {
	private final TextView label;
	final StoryPagerAdapter adapter;
	
	StoryCountUpdater(StoryPagerAdapter adapter, TextView label) {
		this.adapter = adapter;
		this.label = label;
	}
	
	@Override
	public void onComplete() {
		label.setText(adapter.story.getStreetName());
				
		PublishQueue queue = PublishQueue.getInstance();
		// The story is read from the adapter at completion time, so if it was replaced meanwhile
		// the new story is the one queued and stored.
		queue.addItem(adapter.story, 3);
		WuliApplication.getInstance().refreshActivityState();
	
		AreaItemStore.getAreaItemStore().updateExistingItem(adapter.story);
	}
}
