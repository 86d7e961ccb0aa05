/*
 * Handler that, on any message, releases and hides the history animation image, reveals the click
 * view and fades its button in over 1200 ms. When that fade ends, PlayHistoryFadeListener takes
 * over and schedules the move to the home screen.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dorsarix.album.R;

class PlayHistoryFadeHandler extends Handler
{

	final PlayHistoryActivity activity;

	PlayHistoryFadeHandler(PlayHistoryActivity a)
	{
		super();
		activity = a;
	}

	public void handleMessage(Message msg)
	{
		activity.animImage.release();
		// 8 is View.GONE and 0 is View.VISIBLE, so the animation image leaves the layout and the
		// click view appears.
		activity.animImage.setVisibility(8);
		activity.clickView.setVisibility(0);
		View btnView = activity.clickView.findViewById(R.id.some_later_btn);
		AlphaAnimation fadeOut = new AlphaAnimation(1F, 0.0F);
		fadeOut.setDuration(1200L);
		fadeOut.setFillAfter(true);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(1200L);
		// The listener holds this handler, which is how the launch task later reaches the
		// activity.
		fadeIn.setAnimationListener(new PlayHistoryFadeListener(this));
		btnView.startAnimation(fadeIn);
	}
}
