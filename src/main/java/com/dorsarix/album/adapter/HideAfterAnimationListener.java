/*
 * When an animation ends, sends the adapter's hideHandler a message carrying the bound view. The
 * view is then set GONE when the handler processes the message, not inside the animation callback.
 */
package com.dorsarix.album.adapter;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements Animation.AnimationListener {

	final StoryFeedAdapter adapter;
	View view;
	
	public HideAfterAnimationListener(final StoryFeedAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Message message = adapter.hideHandler.obtainMessage();
		message.obj = view;
		message.sendToTarget();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
