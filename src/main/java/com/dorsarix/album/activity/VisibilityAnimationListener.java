/*
 * When MovieActivity's fadeIn animation ends, makes the view visible and starts the activity's
 * next animation. When fadeOut ends, sets the view to GONE. Other animations are ignored.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
	private View view;
	final MovieActivity activity;

	VisibilityAnimationListener(MovieActivity act, View v) {
		this.activity = act;
		this.view = v;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		if (anim.equals(activity.fadeIn)) {
			view.setVisibility(View.VISIBLE);
			activity.startAnimation();
		} else if (anim.equals(activity.fadeOut)) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
