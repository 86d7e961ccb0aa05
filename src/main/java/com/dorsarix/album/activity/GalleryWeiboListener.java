/*
 * Authorisation callback for GalleryActivity. Success hands the result to the current helper,
 * replaces it with a new WeiboShareHelper, and either shares directly or opens the share editor
 * depending on canDirectShare. Cancel and failure only show a toast, the failure one carrying the
 * exception message.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.dorsarix.album.R;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.util.AndroidUtils;

class GalleryWeiboListener implements WeiboAuthListener {
	
	final GalleryActivity activity;
	
	GalleryWeiboListener(GalleryActivity activity) {
		super();
		this.activity = activity;
	}

	public void onComplete(Bundle values) {
		this.activity.weiboShareHelper
				.handleAuthResult(values);
		this.activity.weiboShareHelper = new WeiboShareHelper(
				this.activity);
		if (this.activity.weiboShareHelper.canDirectShare()) {
			this.activity.shareDirectly();
		} else {
			this.activity.showShareEditor();
		}
	}

	public void onCancel() {
		AndroidUtils.showToast(this.activity,
				R.string.auth_cancel);
	}

	public void onWeiboException(WeiboException e) {
		AndroidUtils.showToast(this.activity,
				"Auth exception : " + e.getMessage());
	}
}
