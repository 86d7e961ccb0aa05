package com.dorsarix.album.activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo SDK request listener that hands results and exceptions to weiboShareHelper; on success it
 * also closes the input panel.
 */
class WeiboShareListener implements RequestListener {

	final GalleryActivity activity;

	WeiboShareListener(GalleryActivity galleryActivity) {
		super();
		this.activity = galleryActivity;
	}

	@Override
	public void onComplete(String object) {
		activity.weiboShareHelper.handleResponse(object);
		if (activity.inputPanel.isShown()) {
			activity.hideInputPanel();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The input panel stays open on error.
		activity.weiboShareHelper.handleError(e);
	}

}
