/*
 * Runs when the info panel's slide-out ends. It hides infoPanel and sideBar so they do not spring
 * back after the animation. It then zeroes scrollContainer's left margin so the pages take the
 * freed width. The params are set back on the view so the changed margin is laid out again.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * The story info has slid away: it and the side bar are hidden and the pages move to the left edge.
 */
class HideAndResetAnimationListener implements Animation.AnimationListener {
	final RecordsMovieActivity activity;

	HideAndResetAnimationListener(RecordsMovieActivity activity) {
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
		activity.infoPanel.setVisibility(View.GONE);
		activity.sideBar.setVisibility(View.GONE);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.scrollContainer.getLayoutParams();
		params.leftMargin = 0;
		activity.scrollContainer.setLayoutParams(params);
	}
}
