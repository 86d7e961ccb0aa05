/*
 * Handles Weibo authorization for sharing. Cancellation shows the login-failure string and an SDK
 * exception shows its message. On success, the auth values go to the share helper before sharing
 * continues.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.dorsarix.album.R;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.util.AndroidUtils;

class WeiboLoginListener implements WeiboAuthListener {
    final HomeActivity activity;

    WeiboLoginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        AndroidUtils.showToast(activity, R.string.qqlogin_fail);
    }

    @Override
    public void onComplete(Bundle values) {
        activity.weiboShareHelper.handleAuthResult(values);
        // The helper is recreated after handling the result, so canDirectShare is asked of a new
        // instance built from the activity.
        activity.weiboShareHelper = new WeiboShareHelper(activity);
        // A helper that can share directly starts the share; otherwise the share options are
        // shown.
        if (this.activity.weiboShareHelper.canDirectShare()) {
            activity.startWeiboShare();
        } else {
            activity.showShareOptions();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        AndroidUtils.showToast(activity, "Auth exception : " + e.getMessage());
    }
}
