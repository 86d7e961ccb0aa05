/*
 * Runs when geocoding completes. It writes the current story's area item back into both the main
 * and the temporary AreaItemStore, marks the adapter's first item as grouped and redraws the grid.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.task.GeocodeCallback;

class StoryEditCallback implements GeocodeCallback {
	final AdjustStoryActivity activity;
	
	StoryEditCallback(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		AreaItemStore.getAreaItemStore().updateExistingItem(activity.areaItem);
		AreaItemStore.getTempStore().updateExistingItem(activity.areaItem);					
		((AlbumSelection)activity.storyAdapter.getItem(0)).setGrouped(true);
		activity.storyAdapter.notifyDataSetChanged();
	}
}
