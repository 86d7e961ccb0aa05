package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.share.listener.AsyncCallbackTask;

/**
 * Task run after the Tencent share; it handles the result and closes the share menu if it is
 * shown.
 */
class BrowseStoryShareTask extends AsyncCallbackTask {
	final BrowseStoryActionListener parent;

	BrowseStoryShareTask(BrowseStoryActionListener parent, Context context,
			String taskName) {
		super(context, taskName);
		this.parent = parent;
	}

	@Override
	public void onComplete(Object obj) {
		parent.activity.tencentShare.handleResult(obj);
		if (parent.activity.shareMenu.isShown())
			parent.activity.hideShareMenu();
	}
}
