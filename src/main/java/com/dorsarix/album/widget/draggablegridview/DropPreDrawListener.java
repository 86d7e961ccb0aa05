package com.dorsarix.album.widget.draggablegridview;

import android.view.ViewTreeObserver;

/**
 * Runs once, before the first frame drawn after a swap: adds the finger delta to the grid's drag
 * offsets and animates the items between the two positions into their new cells.
 */
class DropPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DraggableGridView grid;
    private final ViewTreeObserver observer;
    private final int deltaY;
    private final int deltaX;
    private final int fromPosition;
    private final int toPosition;

    DropPreDrawListener(DraggableGridView grid, ViewTreeObserver observer, int deltaY, int deltaX,
            int fromPosition, int toPosition) {
        this.grid = grid;
        this.observer = observer;
        this.deltaY = deltaY;
        this.deltaX = deltaX;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        grid.offsetX += deltaY;
        grid.offsetY += deltaX;
        grid.shiftItems(fromPosition, toPosition);
        return true;
    }
}
