/*
 * Follows the text scroll animation. At the start it sets stopped so that ScrollTextView draws the
 * text. At the end, and only when a scroll listener is set, it reports completion and clears
 * stopped and running.
 */
package com.dorsarix.album.widget;

import android.view.animation.Animation;

class ScrollAnimationListener implements Animation.AnimationListener {

	final AutoScrollTextView view;
	
	ScrollAnimationListener (AutoScrollTextView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (view.scrollListener != null) {
			view.scrollListener.onComplete();
			view.stopped = false;
			view.running = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.stopped = true;
		view.textView.invalidate();
		}
}
