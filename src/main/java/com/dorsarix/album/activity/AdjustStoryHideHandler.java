/*
 * Handler that sets the View carried in each message's obj to GONE; msg.obj must be a non-null
 * View, or the cast or the call fails.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdjustStoryHideHandler extends Handler {
	final AdjustStoryActivity activity;

	AdjustStoryHideHandler(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		View container = (View) msg.obj;
		container.setVisibility(View.GONE);
	}
}
