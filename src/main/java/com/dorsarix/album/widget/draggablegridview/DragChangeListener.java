package com.dorsarix.album.widget.draggablegridview;

/**
 * Told when the finger that drove a drag is lifted or the gesture is cancelled.
 */
public interface DragChangeListener {
    void onDragChanged();
}
