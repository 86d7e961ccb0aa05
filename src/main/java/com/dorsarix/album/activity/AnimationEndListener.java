/*
 * Forwards only the end of an animation to the home activity's onHideAnimationEnd; start and
 * repeat events are ignored.
 */
package com.dorsarix.album.activity;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    AnimationEndListener(HomeActivity l) {
        this.activity = l;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.onHideAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final HomeActivity activity;
}
