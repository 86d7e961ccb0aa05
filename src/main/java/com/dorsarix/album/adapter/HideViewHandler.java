/*
 * Hides the View carried in each message's obj by setting it GONE. HideAfterAnimationListener
 * posts these messages.
 */
package com.dorsarix.album.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewHandler extends Handler {
	
	final StoryFeedAdapter adapter;
	
	HideViewHandler(final StoryFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		((View)msg.obj).setVisibility(View.GONE);
	}
}
