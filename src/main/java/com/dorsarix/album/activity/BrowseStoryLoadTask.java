/*
 * AsyncCallbackTask subclass whose onComplete passes the task result to the activity's
 * tencentShare handler. The share menu is hidden only when commentPanel is currently shown.
 */
package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.m.a.AsyncCallbackTask;

/**
 * Task run after the Tencent Weibo share from the options menu; it handles the result and closes
 * the share panel if it is shown.
 */
class BrowseStoryLoadTask extends AsyncCallbackTask {
	final BrowseStoryActivity activity;

	BrowseStoryLoadTask(BrowseStoryActivity activity, Context context, String taskName) {
		super(context, taskName);
		this.activity = activity;
	}

	@Override
	public void onComplete(Object obj) {
		activity.tencentShare.handleComplete(obj);
		if (activity.commentPanel.isShown())
			activity.hideShareMenu();
	}
}
