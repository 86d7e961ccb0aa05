package com.dorsarix.album.widget.draggablegridview;

/**
 * Told when the grid leaves edit mode.
 */
public interface DragEndListener {
    void onDragEnd(boolean dropOccurred);
}
