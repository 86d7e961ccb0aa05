/*
 * Mirror of the fade-in animation: it sets the flip view's alpha to one minus the interpolated
 * time, so 0.25 of the way through gives 0.75.
 */
package com.dorsarix.album.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

class PlayStoryFadeOutAnimation extends AlphaAnimation
{
 	final PlayStoryActivity activity;

	PlayStoryFadeOutAnimation(PlayStoryActivity a, float f, float f1)
	{
		super(f, f1);
		activity = a;
	}

	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		activity.flipView.setAlpha(1.0F - interpolatedTime);
	}
}
