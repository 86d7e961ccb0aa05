/*
 * When a drag starts in the story grid, clears the adapter's selection and redraws, so no cell
 * appears selected while dragging.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.draggablegridview.DragStartListener;

class DraggableGridDragListener implements DragStartListener {
	final AdjustStoryActivity activity;

	DraggableGridDragListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDragStart(boolean setToDrop) {
		activity.storyAdapter.clearSelection();
		activity.storyAdapter.notifyDataSetChanged();
	}
}
