// Stand-in for the Tencent QQ Open SDK (com.tencent.connect.UserInfo): reads the signed-in QQ
// user's profile. No network: answers as graph.qq.com's get_simple_userinfo does for the stand-in
// account of Tencent.login.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Always answers a fixed profile without network; the SDK fetches the signed-in user's profile
	 * from QQ.
	 */
	public void getUserInfo(IUiListener listener) {
		String openId = token.getOpenId();
		String figure = "http://qzapp.qlogo.cn/qzapp/" + token.getAppId() + "/" + openId;
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("msg", "");
			response.put("nickname", "QQ用户");
			response.put("gender", "女");
			response.put("figureurl_qq_1", figure + "/40");
			response.put("figureurl_qq_2", figure + "/100");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		Tencent.answer(listener, response);
	}
}
