/*
 * Forwards the end of an animation in AdjustStoryActivity to its animationEndHandler as an empty
 * message with what set to 0; start and repeat events are ignored.
 */
package com.dorsarix.album.activity;

import android.view.animation.Animation;

class AdjustStoryAnimationListener implements Animation.AnimationListener {
	final AdjustStoryActivity activity;

	AdjustStoryAnimationListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animationEndHandler.sendEmptyMessage(0);
	}

}
