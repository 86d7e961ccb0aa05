package com.dorsarix.album.widget.draggablegridview;

/**
 * Told when a long press starts a drag.
 */
public interface DragStartListener {
    void onDragStart(boolean setToDrop);
}
