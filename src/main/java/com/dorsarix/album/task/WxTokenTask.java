/*
 * Makes two plain GET calls off the UI thread. The code is exchanged for a token answer, and that
 * answer's access token and open id then fetch the user's profile. The nickname and head image url
 * go into a map that onPostExecute hands to the listener. An answer without openid, or any
 * IOException, yields null instead.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Trades the WeChat sign-in code for an access token and open id, then reads the WeChat user's
 * name and picture; the result map holds open_id, user_name and profile_img.
 */
public class WxTokenTask extends AsyncTask<Void, Integer, HashMap> {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	private static final String API = "http://api.weixin.qq.com/sns/";

	Context context;
	String code;
	WxUserInfoListener listener;

	public WxTokenTask(Context context, String code, WxUserInfoListener listener) {
		this.context = context;
		this.code = code;
		this.listener = listener;
	}

	@Override
	protected HashMap doInBackground(Void... params) {
		try {
			JSONObject token = get(API + "oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
					+ "&code=" + code + "&grant_type=authorization_code");
			// A token answer without openid, such as an error reply, ends here without the user
			// call.
			if (!token.containsKey("openid")) {
				return null;
			}
			JSONObject user = get(API + "userinfo?access_token=" + token.getString("access_token")
					+ "&openid=" + token.getString("openid"));
			HashMap info = new HashMap();
			info.put("open_id", token.getString("openid"));
			info.put("user_name", user.getString("nickname"));
			info.put("profile_img", user.getString("headimgurl"));
			return info;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(HashMap result) {
		listener.onUserInfo(result);
	}

	/**
	 * getInputStream throws IOException on an HTTP error status, which doInBackground turns into
	 * null. Otherwise the body is read in full and parsed as UTF-8 JSON.
	 */
	private static JSONObject get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return JSONObject.parseObject(new String(out.toByteArray(), "UTF-8"));
	}
}
