/*
 * Handles QqUiListener results on the handler's thread. Case 0 turns the user-info JSON into a
 * ProfileUpdateTask, case 1 shows the error text and case 2 shows a cancel toast.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tauth.UiError;
import com.dorsarix.album.share.tencent.ErrorLogger;
import com.dorsarix.album.task.ProfileUpdateTask;
import com.dorsarix.album.util.DeviceInfo;
import com.dorsarix.album.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

class QqUiHandler extends Handler {
	final QqUiListener owner;

	QqUiHandler(QqUiListener qqUiListener) {
		super();
		this.owner = qqUiListener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // complete
			JSONObject json = (JSONObject) msg.obj;
			String userIcon;
			try {
				// getString throws when a key is missing, so an incomplete reply is logged and no
				// task starts.
				userIcon = json.getString("figureurl_qq_2");
				String userName = json.getString("nickname");
				String openId = owner.activity.tencent.getQQToken()
						.getOpenId();
				// Without a device id, the id becomes the MD5 of the "youpai" prefix, the open id
				// and the current time, so it differs on each login.
				String md5UserId = DeviceInfo.getImei();
				if (TextUtils.isEmpty(md5UserId)) { // 没有设备号
					md5UserId = Md5Util.md5("youpai"
							+ "_" + openId + "_"
							+ System.currentTimeMillis());
				}
				// The task gets the avatar, nickname and open id, with 1 in the slot where
				// WxUserInfoCallback passes 2.
				ProfileUpdateTask task = new ProfileUpdateTask(
						owner.activity, null, null, null, 1,
						md5UserId, userIcon, userName, openId, 1,
						owner.activity);
				task.execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1: // error
			UiError error = (UiError) msg.obj;
			ErrorLogger.showResultDialog(owner.context,
					"errorMsg:" + error.errorMessage + "errorDetail:"
							+ error.errorDetail, "onError");
			ErrorLogger.dismissDialog();
			break;
		case 2: // cancel
			// The context must be an Activity here, or the cast fails.
			ErrorLogger.toastMessage((Activity) owner.context,
					"onCancel");
			break;
		}
	}
}
