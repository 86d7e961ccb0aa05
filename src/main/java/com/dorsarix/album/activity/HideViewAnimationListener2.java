/*
 * Removes the home activity's overlay view from layout once an animation ends; start and repeat
 * events do nothing.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener2 implements Animation.AnimationListener {
    final HomeActivity activity;

    HideViewAnimationListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so after the animation the overlay is no longer drawn and
        // takes no space.
        activity.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
