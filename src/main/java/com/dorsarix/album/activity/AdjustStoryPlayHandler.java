/*
 * Handler that plays the activity's shared fadeAnimation on the View carried in msg.obj, so that
 * this view is hidden once the animation ends.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdjustStoryPlayHandler extends Handler {
	final AdjustStoryActivity activity;

	AdjustStoryPlayHandler(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		View container = (View) msg.obj;
		// The listener is replaced on every message because fadeAnimation is shared and must
		// report the view it is now running on.
		activity.fadeAnimation.setAnimationListener(new AnimationEndMessageListener(
				activity, container));
		container.startAnimation(activity.fadeAnimation);
	}
}
