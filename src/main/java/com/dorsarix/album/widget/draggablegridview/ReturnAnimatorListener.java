package com.dorsarix.album.widget.draggablegridview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Locks the grid while the dropped drawable flies back into its cell, then shows the real item
 * again.
 */
class ReturnAnimatorListener extends AnimatorListenerAdapter {
    final DraggableGridView grid;
    private final View view;

    ReturnAnimatorListener(DraggableGridView grid, View view) {
        this.grid = grid;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        grid.touchLocked = true;
        grid.updateEnabledState();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        grid.touchLocked = false;
        grid.updateEnabledState();
        grid.resetDragState(view);
    }
}
