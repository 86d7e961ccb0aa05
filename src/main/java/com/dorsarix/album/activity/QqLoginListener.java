/*
 * Handles the Tencent login result for HelpActivity. On completion it passes the response to the
 * Tencent instance, builds a UserInfo from the new token and requests the simple user info through
 * a QqUiListener, whose handler then starts the profile update.
 */
package com.dorsarix.album.activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {

	final HelpActivity activity;

	QqLoginListener(HelpActivity helpActivity) {
		super();
		this.activity = helpActivity;
	}

	@Override
	public void onCancel() {
		activity.tencent.onLoginCancel();
	}

	@Override
	public void onComplete(Object response) {
		if (activity.tencent != null) {
			activity.tencent.onLoginComplete((JSONObject) response);
			activity.userInfo = new UserInfo(activity, activity.tencent.getQQToken());
			QqUiListener listener = new QqUiListener(activity,
					activity, "get_simple_userinfo");
			activity.userInfo.getUserInfo(listener);
		}
	}

	@Override
	public void onError(UiError error) {
		if (activity.tencent != null) {
			activity.tencent.onLoginError(error);
		}
	}

}
