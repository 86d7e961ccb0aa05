/*
 * Shared listener for the story player's fade animations, aimed at a view through setTargetView
 * before each start. When a fade-in ends it shows the target and calls scheduleNext; when a
 * fade-out ends it removes the target from layout.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

class PlayStoryAnimationListener implements Animation.AnimationListener
{

	final PlayStoryActivity activity;
	private View targetView;
	private PlayStoryAnimationListener(PlayStoryActivity a, View v)
	{
		super();
		activity = a;
		targetView = v;
	}

	PlayStoryAnimationListener(PlayStoryActivity a)
	{
		// The target starts null, and onAnimationEnd dereferences it, so setTargetView must run
		// before the animation finishes.
		this(a, ((View) (null)));
	}

	public void onAnimationEnd(Animation animation)
	{
		// Matches against the activity's animation objects, so one instance serves both fadeIn and
		// fadeInPage.
		if (animation.equals(activity.fadeIn) || animation.equals(activity.fadeInPage))
		{
			targetView.setVisibility(0);
			activity.scheduleNext();
		} else
		if (animation.equals(activity.fadeOut) || animation.equals(activity.fadeOutPage))
		{
			System.out.println((new StringBuilder("animview:")).append(targetView.getClass().getName()).toString());
			targetView.setVisibility(8);
		}
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void setTargetView(View v)
	{
		targetView = v;
	}
}
