/*
 * The margin is set only once the slide animation has ended, so the container keeps its place
 * while the animation runs.
 */
package com.dorsarix.album.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * The story info has slid back: the pages move right by the peek offset again, as on the cover.
 */
class ResetMarginAnimationListener implements Animation.AnimationListener {
	final RecordsMovieActivity activity;

	ResetMarginAnimationListener(RecordsMovieActivity activity) {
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
		// The container's layout params must be MarginLayoutParams; setting them again makes it
		// lay out with leftMargin equal to peekOffset.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.scrollContainer.getLayoutParams();
		params.leftMargin = activity.peekOffset;
		activity.scrollContainer.setLayoutParams(params);
	}
}
