// Stand-in for the Tencent Weibo API of the QQ Open SDK (com.tencent.t.Weibo): sendPicText records
// the post and answers as the service does for a published post.
package com.tencent.t;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {
	public Weibo(Context context, QQToken token) {
	}

	/**
	 * Answers a published post at once with no network; the SDK posts to Tencent Weibo.
	 */
	public void sendPicText(String content, String picPath, IUiListener listener) {
		Bundle params = new Bundle();
		params.putString("content", content);
		params.putString("pic", picPath);
		Tencent.record("t.qq.com", params);
		JSONObject response = Tencent.okResponse();
		try {
			JSONObject data = new JSONObject();
			data.put("id", String.valueOf(System.currentTimeMillis()));
			data.put("time", System.currentTimeMillis() / 1000L);
			response.put("data", data);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		Tencent.answer(listener, response);
	}
}
