/*
 * When its animation ends, waits 3000 ms and then runs PlayHistoryFadeRunnable. The Handler is
 * bound to the calling thread's looper, so the runnable runs on that thread.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.view.animation.Animation;

class PlayHistoryAnimationListener implements Animation.AnimationListener {
	final PlayHistoryActivity activity;

	PlayHistoryAnimationListener(PlayHistoryActivity act) {
		this.activity = act;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		new Handler().postDelayed(new PlayHistoryFadeRunnable(this), 3000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
