/*
 * Hides a GlobalStatusBar's content view once its fade-out finishes, by setting it GONE and
 * clearing the animation. The end of the fade-in, and every start or repeat event, does nothing.
 */
package com.dorsarix.album.widget;

import android.view.View;
import android.view.animation.Animation;

class StatusAnimationListener implements Animation.AnimationListener {
    final GlobalStatusBar statusBar;

    StatusAnimationListener(GlobalStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (animation == statusBar.fadeIn)
            return;
        if (animation == statusBar.fadeOut) {
            statusBar.contentView.setVisibility(View.GONE);
            statusBar.contentView.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
