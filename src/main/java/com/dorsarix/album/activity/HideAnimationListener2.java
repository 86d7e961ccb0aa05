/*
 * Only onAnimationEnd acts. A view animation does not move the view itself, so without setting
 * bottomBar GONE the bar would reappear once the slide ends.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bottom bar once it has slid out.
 */
class HideAnimationListener2 implements Animation.AnimationListener {
	final RecordsMovieActivity activity;

	HideAnimationListener2(RecordsMovieActivity activity) {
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
		activity.bottomBar.setVisibility(View.GONE);
	}
}
