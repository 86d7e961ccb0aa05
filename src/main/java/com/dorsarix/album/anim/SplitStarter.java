/*
 * Builds and starts the animator set that slides the two split overlays apart, using the
 * interpolator and duration passed from startAnimation.
 */
package com.dorsarix.album.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * SplitAnimation SplitStarter
 */
class SplitStarter implements Runnable {
    final SplitAnimation owner;
    private final Interpolator interpolator;
    private final int duration;
    private final Activity activity;

    SplitStarter(SplitAnimation ownerInstance, Interpolator interpolator, int duration, Activity activity) {
        owner = ownerInstance;
        this.interpolator = interpolator;
        this.duration = duration;
        this.activity = activity;
    }

    public void run() {
        // Stored on the owner so that prepare can cancel it on a later run.
        owner.animatorSet = new AnimatorSet();

        // Hardware layers let both strips move without redrawing their content each frame. release
        // sets them back to none.
        owner.mTopView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.mBottomView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.animatorSet.addListener(new SplitAnimatorListener(this, activity));
        // Each view moves by its own height, the top one upward and the bottom one downward. A
        // 960-row top strip at rows 0-960 therefore ends at -960 to 0, wholly above its start.
        Animator animTop = ObjectAnimator.ofFloat(owner.mTopView, "translationY", -1 * owner.mTopView.getHeight());
        Animator animBottom = ObjectAnimator.ofFloat(owner.mBottomView, "translationY", owner.mBottomView.getHeight());
        // A null interpolator leaves each animator with its default timing.
        if (interpolator != null) {
            animTop.setInterpolator(interpolator);
            animBottom.setInterpolator(interpolator);
        }

        // The set's duration applies to both child animators.
        owner.animatorSet.setDuration(duration);
        owner.animatorSet.playTogether(animTop, animBottom);
        owner.animatorSet.start();
    }
}
