/*
 * Drag-end callback that redraws the story grid through its adapter whether or not a drop
 * happened, so the cells are rebound after the drag.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.draggablegridview.DragEndListener;

class DraggableGridScrollListener implements DragEndListener {
	final AdjustStoryActivity activity;

	DraggableGridScrollListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragEnd(boolean dropOccurred) {
		activity.storyAdapter.notifyDataSetChanged();
	}
}
