/*
 * Async callback task that BrowseStoryActionListener creates for privacy level 5. On completion
 * the result goes to tencentShare, and the share menu is hidden if the comment panel is showing.
 */
package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.m.a.AsyncCallbackTask;

class BrowseStoryShareTask extends AsyncCallbackTask {
	final BrowseStoryActionListener parent;

	BrowseStoryShareTask(BrowseStoryActionListener parent, Context context,
			String taskName) {
		super(context, taskName);
		this.parent = parent;
	}

	@Override
	public void onComplete(Object obj) {
		parent.activity.tencentShare.handleComplete(obj);
		if (parent.activity.commentPanel.isShown())
			parent.activity.hideShareMenu();
	}
}
