/*
 * Wraps the Weibo SDK for one Activity. The constructor rebuilds an access token from private
 * preferences and registers the share API. authorize starts SSO, and its activity result must be
 * forwarded through onActivityResult. handleAuthResult stores a valid token. share either hands
 * the post to the Weibo app or posts it through the OpenAPI, and handleResponse and handleError
 * turn the OpenAPI callbacks into toasts.
 */
package com.dorsarix.album.share.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.dorsarix.album.m.a.ShareApi;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Shares a story photo to Sina Weibo. With the Weibo app installed the post goes through the app,
 * which lets the user edit it; otherwise it is posted with the stored token through the OpenAPI.
 * The token is read once, when the helper is built.
 */
public class WeiboShareHelper {
	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://www.site.example";
	private static final String SCOPE = "all";
	/**
	 * Preference file shared by the constructor and handleAuthResult; the keys uid, access_token
	 * and expires_in must match in both places.
	 */
	private static final String PREFS_NAME = "com_weibo_sdk_android";

	private final Activity activity;
	private final Oauth2AccessToken accessToken;
	private final IWeiboShareAPI shareApi;
	private SsoHandler ssoHandler;

	public WeiboShareHelper(Activity activity) {
		this.activity = activity;
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		accessToken = new Oauth2AccessToken();
		// Missing keys default to empty strings and an expiry of 0, so the token starts empty on
		// first use.
		accessToken.setUid(prefs.getString("uid", ""));
		accessToken.setToken(prefs.getString("access_token", ""));
		accessToken.setExpiresTime(prefs.getLong("expires_in", 0));
		// Registered once per helper, before share can send anything through the app.
		shareApi = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
		shareApi.registerApp();
	}

	public boolean isLoggedIn() {
		return accessToken.isSessionValid();
	}

	/** True when the Weibo app takes the post, so the app needs no edit panel of its own. */
	public boolean canDirectShare() {
		return shareApi.isWeiboAppSupportAPI();
	}

	public void authorize(WeiboAuthListener listener) {
		// Kept in a field because onActivityResult must pass the SSO result back to it. Each call
		// replaces any earlier handler.
		ssoHandler = new SsoHandler(activity, new WeiboAuth(activity, APP_KEY, REDIRECT_URL, SCOPE));
		ssoHandler.authorize(listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before authorize has run there is no handler, and the result is dropped.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** Stores the token from the auth answer; a new helper reads it. */
	public void handleAuthResult(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		// Only a parsed token that is still valid is stored. commit writes synchronously, so a
		// helper created right afterwards sees the token.
		if (token != null && token.isSessionValid()) {
			activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit()
					.putString("uid", token.getUid()).putString("access_token", token.getToken())
					.putLong("expires_in", token.getExpiresTime()).commit();
		} else {
			AndroidUtils.showToast(activity, "新浪微博授权失败");
		}
	}

	/** text is posted with the link appended; the picture is the photo at index or the cover. */
	public void share(Spot story, String text, String url, int index, boolean useCover, RequestListener listener) {
		// No separator is inserted. For example, text "Look " and url "u" give "Look u".
		String content = TextUtils.isEmpty(url) ? text : text + url;
		String imagePath = ShareApi.pickImagePath(story, index, ShareApi.TYPE_WEIBO, useCover);
		if (canDirectShare()) {
			WeiboMultiMessage message = new WeiboMultiMessage();
			message.textObject = new TextObject();
			message.textObject.text = content;
			// An http path is not attached, so the post then carries text only.
			if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
				message.imageObject = new ImageObject();
				message.imageObject.imagePath = imagePath;
			}
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The timestamp gives each request its own transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = message;
			shareApi.sendRequest(request);
		} else if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
			new StatusesAPI(accessToken).upload(content, imagePath, null, null, listener);
		} else {
			new StatusesAPI(accessToken).update(content, null, null, listener);
		}
	}

	/**
	 * The response body is ignored; every OpenAPI success shows the same toast.
	 */
	public void handleResponse(String response) {
		AndroidUtils.showToast(activity, "分享成功");
	}

	/**
	 * The exception's message is appended to the failure toast.
	 */
	public void handleError(WeiboException e) {
		AndroidUtils.showToast(activity, "分享失败：" + e.getMessage());
	}
}
