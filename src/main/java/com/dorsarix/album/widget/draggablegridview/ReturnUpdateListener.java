package com.dorsarix.album.widget.draggablegridview;

import android.animation.ValueAnimator;

/**
 * Redraws the grid on each frame of the drop animation, so the moving drawable is repainted.
 */
class ReturnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DraggableGridView grid;

    ReturnUpdateListener(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        grid.invalidate();
    }
}
