/*
 * Builds and starts the one-shot animator that drives the owner's folding layout, and attaches the
 * listener that releases the overlay.
 */
package com.dorsarix.album.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.animation.AccelerateInterpolator;

/**
 * FoldAnimation FoldStarter
 */
class FoldStarter implements Runnable {
    final FoldAnimation owner;
    private final Activity activity;

    FoldStarter(FoldAnimation ownerInstance, Activity activity) {
        owner = ownerInstance;
        this.activity = activity;
    }

    public void run() {
        owner.layout.setFoldCount(8);
        float foldFactor = owner.layout.getFoldFactor();

        // ObjectAnimator sets the value through the layout's setFoldFactor setter, going from the
        // current factor up to 1.0, so the fold always ends at 1.0 whatever value it starts from.
        ObjectAnimator animator = ObjectAnimator.ofFloat(owner.layout, "foldFactor",
                new float[]{foldFactor, 1.0f});

        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(0);
        // The animation always lasts 500 ms, speeds up as it goes and plays once, since the repeat
        // count is 0.
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        // Added after start, but the end callback still arrives because the animator runs over
        // later frames.
        animator.addListener(new FoldAnimatorListener(this, activity));
    }
}
