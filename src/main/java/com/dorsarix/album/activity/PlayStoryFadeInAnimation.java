/*
 * Alpha animation that ignores its own from and to values and sets the flip view's alpha straight
 * to the interpolated time, rising from 0 to 1.
 */
package com.dorsarix.album.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

class PlayStoryFadeInAnimation extends AlphaAnimation
{

	final PlayStoryActivity activity;

	PlayStoryFadeInAnimation(PlayStoryActivity a, float f, float f1)
	{
		super(f, f1);
		activity = a;
	}

	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		activity.flipView.setAlpha(interpolatedTime);
	}
}
