package com.dorsarix.album.widget.draggablegridview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Counts running swap animations and locks the grid meanwhile; a drop that came in during them is
 * finished when the last one ends.
 */
class SwapAnimatorListener extends AnimatorListenerAdapter {
    final DraggableGridView grid;

    SwapAnimatorListener(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        grid.pendingAnimations++;
        grid.animationLocked = true;
        grid.updateEnabledState();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        grid.pendingAnimations--;
        grid.animationLocked = grid.pendingAnimations != 0;
        grid.updateEnabledState();
        if (grid.pendingAnimations == 0 && grid.pendingRelease) {
            grid.onDragDrop();
        }
    }
}
