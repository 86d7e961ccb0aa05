/*
 * AddTagsActivity sets this listener on a tab's hide animation. When the animation ends it hides
 * both menuView and toolView of that activity, reading the fields directly. The start and repeat
 * events are ignored.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the hiding of the tab menu: when a tab's hide animation is over, the menu and the tool
 * view at the touch point are taken off the screen.
 */
class AddTagsAnimationListener implements Animation.AnimationListener {

    final AddTagsActivity activity;

    AddTagsAnimationListener(final AddTagsActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.menuView.setVisibility(View.GONE);
        activity.toolView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation) {}
}
