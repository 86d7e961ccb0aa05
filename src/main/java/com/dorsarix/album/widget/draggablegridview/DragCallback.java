package com.dorsarix.album.widget.draggablegridview;

/**
 * Told when a drag has finished.
 */
public interface DragCallback {
    void onDragComplete();
}
