/*
 * Listens to the fold animator and hands cleanup back to the FoldAnimation reached through the
 * starter once the animation is over.
 */
package com.dorsarix.album.anim;

import android.animation.Animator;
import android.app.Activity;

/**
 * FoldAnimation Animator.AnimatorListener
 */
class FoldAnimatorListener implements Animator.AnimatorListener {
    final FoldStarter starter;
    private final Activity activity;

    FoldAnimatorListener(FoldStarter starter, Activity activity) {
        this.starter = starter;
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
    /**
     * Animator.cancel also ends with this callback, so release runs whether the fold completes or
     * is cancelled, removing the overlay window and dropping the screenshot.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        starter.owner.release(activity);
    }
    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    @Override
    public void onAnimationStart(Animator animation) {

    }
}
