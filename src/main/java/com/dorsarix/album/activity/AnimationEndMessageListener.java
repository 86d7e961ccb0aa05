/*
 * Ties one view to an animation: when the animation ends, the view is sent in a message to
 * AdjustStoryActivity's hideHandler, and start and repeat events are ignored.
 */
package com.dorsarix.album.activity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class AnimationEndMessageListener implements Animation.AnimationListener {
	final AdjustStoryActivity activity;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * The view to pass on, set by the constructor; each listener instance serves one view.
	 */
	View view;
	
	public AnimationEndMessageListener(AdjustStoryActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message msg = activity.hideHandler.obtainMessage();
		msg.obj = view;
		msg.sendToTarget();
	}
}
