/*
 * Receives the outcome of a Weibo share request: the response goes to weiboShare and the share
 * menu is hidden if the comment panel is showing, while exceptions go to weiboShare.handleError.
 */
package com.dorsarix.album.activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class BrowseStoryWeiboListener implements RequestListener {
	final BrowseStoryActivity activity;

	BrowseStoryWeiboListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		activity.weiboShare.handleResponse(response);
		if (activity.commentPanel.isShown())
			activity.hideShareMenu();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.weiboShare.handleError(e);
	}
}
