/*
 * Receives the outcome of the type 5 share that ShareClickListener starts with the "add_t"
 * message. onComplete passes the result to tencentShare and hides the share panel if it is still
 * showing.
 */
package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.m.a.AsyncCallbackTask;

class ShareResultCallback extends AsyncCallbackTask {
	
	final ShareClickListener parent;

	ShareResultCallback(ShareClickListener parent, Context context, String message) {
		super(context, message);
		this.parent = parent;
	}

	@Override
	public void onComplete(Object result) {
		parent.activity.tencentShare.handleComplete(result);
		if (parent.activity.sharePanel.isShown()) {
			parent.activity.hideSharePanel();
		}
	}
}
