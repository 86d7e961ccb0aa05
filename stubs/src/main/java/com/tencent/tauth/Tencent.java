// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth.Tencent). No network: login answers as QQ
// does after the user taps "authorize", and a Qzone share answers as after the user confirms it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
	/** What the app asked the SDK to send, oldest first (for tests and logs). */
	public static final List<Bundle> SENT = new ArrayList<Bundle>();

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		return reAuth(activity, scope, listener);
	}

	/**
	 * Never shows QQ's consent screen and always succeeds with 0, whereas the SDK sends the user
	 * to QQ or a web page, where they may cancel or fail.
	 */
	public int reAuth(Activity activity, String scope, IUiListener listener) {
		// The user authorizes: QQ hands back a fresh token for a fixed test account, valid 90 days.
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", "0123456789ABCDEF0123456789ABCDEF");
			response.put("access_token", "STANDIN" + Long.toHexString(System.currentTimeMillis()).toUpperCase());
			response.put("expires_in", "7776000");
			response.put("pay_token", "STANDINPAYTOKEN");
			response.put("pf", "desktop_m_qq-10000144-android-2002-");
			response.put("pfkey", "0123456789abcdef0123456789abcdef");
			response.put("msg", "");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		token.setOpenId(response.optString("openid"));
		token.setAccessToken(response.optString("access_token"), response.optString("expires_in"));
		answer(listener, response);
		return 0;
	}

	/** Takes the session from a completed login answer (openid, access_token, expires_in seconds). */
	public void onLoginComplete(JSONObject response) {
		token.setOpenId(response.optString("openid"));
		token.setAccessToken(response.optString("access_token"), response.optString("expires_in"));
	}

	public void onLoginCancel() {
	}

	public void onLoginError(UiError error) {
	}

	/**
	 * Answers success at once; the SDK hands the share to QQ or Qzone, where the user can still
	 * cancel.
	 */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		record("qzone", params);
		answer(listener, okResponse());
	}

	/** Records one outgoing share request under its target name. */
	public static void record(String target, Bundle params) {
		Bundle b = new Bundle(params);
		b.putString("standin_target", target);
		synchronized (SENT) {
			SENT.add(b);
		}
	}

	/** {"ret":0,"msg":""}: what QQ answers for a confirmed share. */
	public static JSONObject okResponse() {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("msg", "");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return response;
	}

	/** The SDK answers on the main thread, as the real one does. */
	public static void answer(final IUiListener listener, final Object response) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
