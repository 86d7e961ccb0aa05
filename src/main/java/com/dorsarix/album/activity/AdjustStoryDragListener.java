/*
 * Once a drag in the draggable grid completes, tells the story adapter its data changed so the
 * grid redraws from the adapter's current data.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.draggablegridview.DragCallback;

class AdjustStoryDragListener implements DragCallback {
	final AdjustStoryActivity activity;

	AdjustStoryDragListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragComplete() {
		activity.storyAdapter.notifyDataSetChanged();
	}
}
