/*
 * Sina Weibo request listener for RecordsMovieActivity. sinaShare handles the response or the
 * error, and only a completed request hides the comment bar, and only while it is shown.
 */
package com.dorsarix.album.activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestListener2 implements RequestListener {
	final RecordsMovieActivity activity;

	WeiboRequestListener2(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		activity.sinaShare.handleResponse(response);
		if (activity.commentBar.isShown()) {
			activity.hideCommentBar();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.sinaShare.handleError(e);
	}
}
