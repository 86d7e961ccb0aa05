package com.dorsarix.album.widget.draggablegridview;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Interpolates each edge of a Rect, for animating the dragged drawable's bounds.
 */
class RectEvaluator implements TypeEvaluator<Rect> {
    final DraggableGridView grid;

    RectEvaluator(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        return new Rect(interpolate(startValue.left, endValue.left, fraction),
                interpolate(startValue.top, endValue.top, fraction),
                interpolate(startValue.right, endValue.right, fraction),
                interpolate(startValue.bottom, endValue.bottom, fraction));
    }

    private int interpolate(int start, int end, float fraction) {
        return (int) (start + fraction * (end - start));
    }
}
