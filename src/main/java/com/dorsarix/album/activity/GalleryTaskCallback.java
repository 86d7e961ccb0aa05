/*
 * Completion callback for a gallery share task: it passes the result wrapper to the activity's
 * weiboShare, then hides the input panel if it is still on screen.
 */
package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.m.a.AsyncCallbackTask;

class GalleryTaskCallback extends AsyncCallbackTask {
	final GalleryActivity activity;

	GalleryTaskCallback(GalleryActivity galleryActivity, Context context, String tag) {
		super(context, tag);
		this.activity = galleryActivity;
	}

	@Override
	public void onComplete(Object wrapper) {
		activity.weiboShare.handleComplete(wrapper);
		if (activity.inputPanel.isShown()) {
			activity.hideInputPanel();
		}
	}


}
