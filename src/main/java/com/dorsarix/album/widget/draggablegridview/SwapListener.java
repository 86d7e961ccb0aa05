package com.dorsarix.album.widget.draggablegridview;

/**
 * Told after the dragged item has changed places with another item.
 */
public interface SwapListener {
    void onItemSwapped();
}
