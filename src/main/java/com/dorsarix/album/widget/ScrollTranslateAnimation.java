/*
 * Animates horizontal scrolling of a WuliHorizontailScrollView: each frame scrolls to fromX plus
 * deltaX times the interpolated time, so fromX 100 and deltaX 300 move the scroll position from
 * 100 to 400.
 */
package com.dorsarix.album.widget;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

class ScrollTranslateAnimation extends TranslateAnimation {

    final WuliHorizontailScrollView view;
    private final int deltaX;
    private final int fromX;

    ScrollTranslateAnimation(WuliHorizontailScrollView view, float fromXDelta,
            float toXDelta, float fromYDelta, float toYDelta, int fromX,
            int deltaX) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        this.view = view;
        this.fromX = fromX;
        this.deltaX = deltaX;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
            android.view.animation.Transformation t) {
        // The superclass is not called, so the transformation t stays unchanged and only the
        // scroll position moves.
        this.view.scrollTo((int) (this.fromX + this.deltaX * interpolatedTime),
                0);
    };
}
