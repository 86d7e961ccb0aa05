/*
 * When the hide animation ends, it hides the day, title and subtitle views but keeps their space
 * (4 is INVISIBLE). It removes the loading view (8 is GONE), then starts the image animation
 * through start4.
 */
package com.dorsarix.album.activity;

import android.view.animation.Animation;

class PlayHistoryHideListener implements Animation.AnimationListener
{

	final PlayHistoryActivity activity;

	PlayHistoryHideListener(PlayHistoryActivity a)
	{
		super();
		activity = a;
	}

	public void onAnimationEnd(Animation animation)
	{
		activity.dayText.setVisibility(4);
		activity.titleView.setVisibility(4);
		activity.subtitleView.setVisibility(4);
		activity.loadingView.setVisibility(8);
		activity.animImage.start4();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
