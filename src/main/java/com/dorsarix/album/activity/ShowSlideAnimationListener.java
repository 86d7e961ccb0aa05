/*
 * Making the bar visible when the animation starts, not when it ends, lets it be seen while it
 * moves in. The repeat and end callbacks do nothing.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the bottom bar as its slide starts.
 */
class ShowSlideAnimationListener implements Animation.AnimationListener {
	final RecordsMovieActivity activity;

	ShowSlideAnimationListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.bottomBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
