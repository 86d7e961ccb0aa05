/*
 * Second stage of PlayHistoryActivity's animation, started by PlayHistoryAnimationListener. It
 * fades out the subtitle and title, fades in the animated image, and slides dayText onto the
 * history tab while fading it out. Each part runs for 1200 ms, and the dayText animation reports
 * to the activity's alphaListener.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.dorsarix.album.R;

class PlayHistoryFadeRunnable implements Runnable {
	final PlayHistoryAnimationListener parent;

	PlayHistoryFadeRunnable(PlayHistoryAnimationListener l) {
		this.parent = l;
	}

	public void run() {
		// 隐藏前一页
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(1200);
		// setFillAfter keeps the faded views transparent after the animation ends, instead of
		// snapping back to full opacity.
		fadeOut.setFillAfter(true);
		parent.activity.subtitleView.startAnimation(fadeOut);

		AlphaAnimation yfadeOut = new AlphaAnimation(1, 0);
		yfadeOut.setDuration(1200);
		yfadeOut.setFillAfter(true);
		parent.activity.titleView.startAnimation(yfadeOut);

		// show anim image
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(1200);

		parent.activity.animImage.setVisibility(View.VISIBLE);
		parent.activity.animImage.startAnimation(fadeIn);

		fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(1200);

		// show anim text
		View tab = parent.activity.findViewById(R.id.history_tab);

		int[] tab_location = new int[2];
		tab.getLocationOnScreen(tab_location);

		int[] text_location = new int[2];
		parent.activity.dayText.getLocationOnScreen(text_location);

		AnimationSet set = new AnimationSet(true);
		set.setDuration(1200);
		set.setAnimationListener(parent.activity.alphaListener);

		// The vertical offset is the on-screen y difference between the tab and the day text. For
		// example, a tab at 1600 and text at 900 move the text 700 pixels down.
		Animation animation = new TranslateAnimation(0, 0, 0, tab_location[1] - text_location[1]);
		set.addAnimation(animation);

		animation = new AlphaAnimation(1, 0);
		set.addAnimation(animation);

		set.setFillAfter(true);

		parent.activity.dayText.startAnimation(set);
	}
}
