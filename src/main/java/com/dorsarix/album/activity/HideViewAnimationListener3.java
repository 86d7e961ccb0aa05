/*
 * The view to hide is passed in, so one class serves any container. GONE rather than INVISIBLE
 * also gives the container's layout space back to its neighbours once the slide-out ends.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Hides the container once it has slid out.
 */
class HideViewAnimationListener3 implements Animation.AnimationListener {
	final RecordsMovieActivity activity;
	private final ViewGroup container;

	HideViewAnimationListener3(RecordsMovieActivity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		container.setVisibility(View.GONE);
	}
}
