/*
 * Handles Sina Weibo authorization for BrowseStoryActivity: on success it stores the result and
 * then either shares directly or opens the comment panel, while cancel and exceptions show a
 * toast.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.dorsarix.album.R;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.util.AndroidUtils;

class BrowseStoryWeiboAuthListener implements WeiboAuthListener {
	final BrowseStoryActivity activity;

	BrowseStoryWeiboAuthListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		activity.weiboShare.handleAuthResult(values);
		// A new WeiboShareHelper replaces the old one after the auth result is handled, and
		// canDirectShare is asked of the new helper.
		activity.weiboShare = new WeiboShareHelper(activity);
		if (activity.weiboShare.canDirectShare()) {
			activity.shareToSinaWeibo();
		} else {
			activity.showCommentPanel();
		}
	}

	@Override
	public void onCancel() {
		AndroidUtils.showToast(activity, R.string.share_canceled);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		AndroidUtils.showToast(activity, "Auth exception : " + e.getMessage());
	}
}
