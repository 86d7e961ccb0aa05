package com.dorsarix.album.widget.draggablegridview;

import android.widget.AbsListView;

/**
 * Keeps auto-scrolling while a dragged item rests at the top or bottom edge.
 */
class ScrollHandler implements AbsListView.OnScrollListener {
    final DraggableGridView grid;

    ScrollHandler(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && grid.dragActive && grid.overlapping) {
            grid.updateOverlap();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
