// Stand-in for the Sina Weibo SDK OpenAPI (com.sina.weibo.sdk.openapi.StatusesAPI). No network:
// update/upload record the post and answer with the new status (its id and text).
package com.sina.weibo.sdk.openapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {
	/** What the app asked to post, oldest first. */
	public static final List<Bundle> SENT = new ArrayList<Bundle>();

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		upload(content, null, lat, lon, listener);
	}

	/**
	 * Nothing goes over the network here, and lat and lon are ignored: the answer comes only from
	 * the local token check, unlike the SDK, which posts to Weibo's OpenAPI and relays its reply.
	 */
	public void upload(String content, String file, String lat, String lon, final RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("status", content);
		params.putString("pic", file);
		synchronized (SENT) {
			SENT.add(params);
		}
		String response = null;
		String error = null;
		if (token == null || !token.isSessionValid()) {
			error = "{\"error\":\"expired_token\",\"error_code\":21327}";
		} else {
			try {
				response = new JSONObject().put("id", System.currentTimeMillis()).put("text", content).toString();
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		final String ok = response;
		final String failed = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (ok != null) {
					listener.onComplete(ok);
				} else {
					listener.onWeiboException(new WeiboException(failed));
				}
			}
		});
	}
}
