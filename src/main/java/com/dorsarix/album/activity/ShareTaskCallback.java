/*
 * Completion callback for type-5 shares created by ShareSubmitListener. It reaches the activity
 * through the listener, passes the result to weiboShare, then hides the input panel if it is
 * shown.
 */
package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.m.a.AsyncCallbackTask;

class ShareTaskCallback extends AsyncCallbackTask {
	final ShareSubmitListener shareListener;

	ShareTaskCallback(
			ShareSubmitListener shareSubmitListener,
			Context context, String tag) {
		super(context, tag);
		this.shareListener = shareSubmitListener;
	}

	@Override
	public void onComplete(Object wrapper) {
		shareListener.activity.weiboShare.handleComplete(wrapper);
		if (shareListener.activity.inputPanel.isShown()) {
			shareListener.activity.hideInputPanel();
		}
	}

}
