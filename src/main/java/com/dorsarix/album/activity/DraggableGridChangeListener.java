/*
 * Drag-change callback for the story grid that rebinds every cell by notifying the story adapter
 * each time the drag reports a change.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.draggablegridview.DragChangeListener;

class DraggableGridChangeListener implements DragChangeListener {
	final AdjustStoryActivity activity;

	DraggableGridChangeListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDragChanged() {
		activity.storyAdapter.notifyDataSetChanged();
	}
}
