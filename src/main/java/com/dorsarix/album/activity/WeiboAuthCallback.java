/*
 * Listener for the Sina Weibo SDK's login flow. It holds RecordsMovieActivity so it can replace
 * that activity's sinaShare helper and run the share again.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.dorsarix.album.R;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Sina Weibo login before a share: on success the share goes on.
 */
class WeiboAuthCallback implements WeiboAuthListener {
	final RecordsMovieActivity activity;

	WeiboAuthCallback(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		// The old helper handles the login bundle first, and only then is its replacement built.
		activity.sinaShare.handleAuthResult(values);
		// A new helper reads the stored token.
		activity.sinaShare = new WeiboShareHelper(activity);
		// The share runs again through the new helper.
		activity.shareToSinaWeibo();
	}

	@Override
	public void onCancel() {
		AndroidUtils.showToast(activity, R.string.share_canceled);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The exception's message is shown as it comes, and nothing else is done.
		AndroidUtils.showToast(activity, "Auth exception : " + e.getMessage());
	}
}
