/*
 * Animation listener that, when the button fade-in ends, posts PlayHistoryLaunchTask with a 1500
 * ms delay on a new Handler bound to the current thread's looper.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.view.animation.Animation;

class PlayHistoryFadeListener implements Animation.AnimationListener
{

	final PlayHistoryFadeHandler handler;

	PlayHistoryFadeListener(PlayHistoryFadeHandler h)
	{
		super();
		handler = h;
	}

	public void onAnimationEnd(Animation animation)
	{
		(new Handler()).postDelayed(new PlayHistoryLaunchTask(this), 1500L);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
