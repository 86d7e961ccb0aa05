/*
 * Home-screen animation listener that sends empty message 0 to activity.animationHandler when the
 * slide-in animation finishes; other animations and the start and repeat events cause no action.
 */
package com.dorsarix.album.activity;

import android.view.animation.Animation;

class HomeAnimationListener implements Animation.AnimationListener {

	final HomeActivity activity;
	
	HomeAnimationListener(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == activity.slideInAnim) {
			activity.animationHandler
					.sendEmptyMessage(0);
		} else if (animation == activity.slideOutAnim) {

		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
