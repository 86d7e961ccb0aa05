/*
 * Saves an OAuthToken to a SharedPreferences file and reads it back, field by field under fixed
 * keys. The expires_in key holds the token's absolute expiry in epoch milliseconds, not a
 * seconds-to-live count, so loading restores the same expiry instant. A null context or token is
 * ignored. loadToken returns null only for a null context, and an empty store yields empty strings
 * and expiry 0.
 */
package com.dorsarix.album.m.a;

import android.content.Context;
import android.content.SharedPreferences;

public class QQTokenStore {
	private static final String PREFS_NAME = "com_qq_sdk_android";

	private static final String KEY_OPENID = "openid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String KEY_PAY_TOKEN = "pay_token";
	private static final String KEY_PFKEY = "pfkey";
	private static final String KEY_PF = "pf";

	public static OAuthToken loadToken(Context context) {
		OAuthToken token = null;
		if (context == null) {
			token = null;
		} else {
			token = new OAuthToken();
			SharedPreferences sPreferences = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_APPEND);
			token.setOpenId(sPreferences.getString(KEY_OPENID, ""));
			token.setAccessToken(sPreferences.getString(KEY_ACCESS_TOKEN, ""));
			// Uses setExpiresAt, not setExpiresIn, because the stored value is already absolute.
			token.setExpiresAt(sPreferences.getLong(KEY_EXPIRES_IN,
					0L));
			token.setPayToken(sPreferences.getString(KEY_PAY_TOKEN, ""));
			token.setPfKey(sPreferences.getString(KEY_PFKEY, ""));
			token.setPf(sPreferences.getString(KEY_PF, ""));
		}
		return token;
	}

	public static void storeToken(Context context, OAuthToken token) {
		if (context != null && token != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_APPEND).edit();
			editor.putString(KEY_OPENID, token.getOpenId());
			editor.putString(KEY_ACCESS_TOKEN, token.getAccessToken());
			editor.putLong(KEY_EXPIRES_IN, token.getExpiresAt());
			editor.putString(KEY_PAY_TOKEN, token.getPayToken());
			editor.putString(KEY_PFKEY, token.getPfKey());
			editor.putString(KEY_PF, token.getPf());
			// commit() writes synchronously before returning.
			editor.commit();
		}
	}

	public static void clearToken(Context context) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_APPEND).edit();
			// Removes every key in this preferences file, not only the token keys.
			editor.clear();
			editor.commit();
		}
	}
}
