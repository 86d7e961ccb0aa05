/*
 * Turns WeChat user info into a profile update: it reads the open id, avatar and user name from
 * the map and starts a ProfileUpdateTask for HelpActivity.
 */
package com.dorsarix.album.activity;

import android.text.TextUtils;

import com.dorsarix.album.task.ProfileUpdateTask;
import com.dorsarix.album.task.WxUserInfoListener;
import com.dorsarix.album.util.DeviceInfo;
import com.dorsarix.album.util.Md5Util;

import java.util.HashMap;

class WxUserInfoCallback implements WxUserInfoListener {
	final WxAuthRespListener owner;

	WxUserInfoCallback(WxAuthRespListener wxAuthRespListener) {
		super();
		this.owner = wxAuthRespListener;
	}

	@Override
	public void onUserInfo(HashMap userInfo) {
		if (userInfo != null) {
			String openId = null;
			// Each absent key leaves its value null, and that null is passed on as it is.
			if (userInfo.containsKey("open_id")) {
				openId = (String) userInfo.get("open_id");
			}
			String avatar = null;
			if (userInfo.containsKey("profile_img")) {
				avatar = (String) userInfo.get("profile_img");
			}
			String userName = null;
			if (userInfo.containsKey("user_name")) {
				userName = (String) userInfo.get("user_name");
			}
			// With a null map or an empty open id, no task is started.
			if (!TextUtils.isEmpty(openId)) {
				String md5UserId = DeviceInfo.getImei();
				if (TextUtils.isEmpty(md5UserId)) { // 没有设备号
					// Without a device id, the id becomes the MD5 of the prefix, the open id and
					// the current time, so a new value is made each time.
					md5UserId = Md5Util.md5("youpai"
							+ "_" + openId + "_"
							+ System.currentTimeMillis());
				}

				// Passes 2 in the slot where QqUiHandler passes 1.
				ProfileUpdateTask task = new ProfileUpdateTask(
						owner.activity, null, null, null, 1,
						md5UserId, avatar, userName, openId, 2,
						owner.activity);
				task.execute();
			}
		}
	}

}
