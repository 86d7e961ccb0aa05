/*
 * Passes Weibo SDK request results to the activity's sinaWeibo client. A response is handled and
 * then the share panel is hidden if it is shown; an error is handled and the panel stays open.
 */
package com.dorsarix.album.activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestListener implements RequestListener {
	
	final HomeActivity activity;
	

	WeiboRequestListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		activity.sinaWeibo.handleResponse(response);
		if (activity.sharePanel.isShown()) {
			activity.hideSharePanel();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.sinaWeibo.handleError(e);
	}
}
