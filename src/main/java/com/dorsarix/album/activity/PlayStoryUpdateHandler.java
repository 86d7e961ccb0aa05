/*
 * Page-switch handler: it takes the outgoing view from the message, has the activity switch pages
 * and show the next item, then starts the fades that the current item's transitionType chooses.
 * Type 0 fades the active view in with fadeInPage, type 1 does the same only without a header, and
 * type 2 uses plain fadeIn with a fade-out picked by the outgoing view's class. Each shared
 * listener is retargeted before its animation starts, so its end callback shows or removes the
 * right view.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorsarix.album.widget.flip.FlipViewController;

class PlayStoryUpdateHandler extends Handler
{
 	final PlayStoryActivity activity;
	PlayStoryUpdateHandler(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void handleMessage(Message msg)
	{
		activity.currentView = (View)msg.obj;
		// Runs before the checks below, which read currentItem and activeView.
		activity.switchPage();
		activity.showNext();
		if (activity.currentItem.transitionType == 0)
		{
			activity.setViewAlpha(activity.flipView, 1.0F);
			// Returns the flip view to its first page before it fades in.
			activity.flipView.setSelection(0);
			activity.fadeInListener.setTargetView(activity.activeView);
			activity.fadeInPage.setAnimationListener(activity.fadeInListener);
			activity.fadeOutListener.setTargetView(activity.currentView);
			activity.fadeOut.setAnimationListener(activity.fadeOutListener);
			activity.activeView.startAnimation(activity.fadeInPage);
			// Back on the flip controller it left (no photo ready yet), only the fade-in runs.
			if (activity.currentView != activity.activeView)
			activity.currentView.startAnimation(activity.fadeOut);
		} else
		if (activity.currentItem.transitionType == 1)
		{
			// With the header shown, type 1 starts no animation here.
			if (!activity.showHeader)
			{
				activity.setViewAlpha(activity.flipView, 1.0F);
				activity.fadeInListener.setTargetView(activity.activeView);
				activity.fadeInPage.setAnimationListener(activity.fadeInListener);
				activity.activeView.startAnimation(activity.fadeInPage);
				activity.fadeOutListener.setTargetView(activity.currentView);
				activity.fadeOut.setAnimationListener(activity.fadeOutListener);
				activity.currentView.startAnimation(activity.fadeOut);
			}
		} else
		if (activity.currentItem.transitionType == 2)
		{
			activity.fadeInListener.setTargetView(activity.activeView);
			activity.fadeIn.setAnimationListener(activity.fadeInListener);
			activity.activeView.startAnimation(activity.fadeIn);
			// An outgoing flip view controller uses fadeOutPage; any other view uses fadeOut.
			if ((activity.currentView instanceof FlipViewController))
			{
				activity.fadeOutListener.setTargetView(activity.currentView);
				activity.fadeOutPage.setAnimationListener(activity.fadeOutListener);
				activity.currentView.startAnimation(activity.fadeOutPage);
			} else
			{
				activity.fadeOutListener.setTargetView(activity.currentView);
				activity.fadeOut.setAnimationListener(activity.fadeOutListener);
				activity.currentView.startAnimation(activity.fadeOut);
			}
		}
	}
}
