package com.dorsarix.album.activity;

import com.dorsarix.album.widget.draggablegridview.OnDragListener;

/**
 * Tells the grid to refresh once a drag has finished.
 */
class AdjustStoryDragListener implements OnDragListener {
	final AdjustStoryActivity activity;

	AdjustStoryDragListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragComplete() {
		activity.dragGrid.notifyDataChanged();
	}
}
