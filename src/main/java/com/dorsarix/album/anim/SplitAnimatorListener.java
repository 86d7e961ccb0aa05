/*
 * Ties the split animator set's lifecycle to cleanup, releasing the owner's overlays when the set
 * ends or is cancelled.
 */
package com.dorsarix.album.anim;

import android.animation.Animator;
import android.app.Activity;

/**
 * SplitAnimation SplitAnimatorListener
 */
class SplitAnimatorListener implements Animator.AnimatorListener {
    final SplitStarter starter;
    private final Activity activity;

    SplitAnimatorListener(SplitStarter splitStarter, Activity activity) {
        starter = splitStarter;
        this.activity = activity;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        starter.owner.release(activity);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator.cancel is followed by onAnimationEnd, so release can run twice. Both calls go
        // through because release swallows the removal errors.
        starter.owner.release(activity);
    }
}
