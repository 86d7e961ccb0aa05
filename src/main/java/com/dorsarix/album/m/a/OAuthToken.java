/*
 * Holds an OAuth token (open id, access token, pay token, pf key, pf) together with an absolute
 * expiry time in epoch milliseconds. A token comes from a JSON response, through the string
 * constructor or parse(), or from an access token plus a seconds-to-live value. isValid() then
 * checks the result. String fields default to empty and expiresAt to 0, which isValid() treats as
 * not valid.
 */
package com.dorsarix.album.m.a;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthToken {
	private static final String KEY_OPENID = "openid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String KEY_PAY_TOKEN = "pay_token";
	private static final String KEY_PFKEY = "pfkey";
	private static final String KEY_PF = "pf";
	private String openId;
	private String accessToken;
	private String payToken;
	private String pfKey;
	private String pf;
	private long expiresAt;

	public OAuthToken() {
		openId = "";
		accessToken = "";
		payToken = "";
		pfKey = "";
		pf = "";
		expiresAt = 0L;
	}

	public OAuthToken(String jsonstr) {
		openId = "";
		accessToken = "";
		payToken = "";
		pfKey = "";
		pf = "";
		expiresAt = 0L;
		// Input without an opening brace is never tried as JSON, so every field keeps its default.
		// On a JSON error the stack trace is printed, and any fields set before the error keep
		// their values.
		if (jsonstr != null && jsonstr.indexOf("{") >= 0)
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				setOpenId(jsonObject.optString("openid"));
				setAccessToken(jsonObject.optString("access_token"));
				setExpiresIn(jsonObject.optString("expires_in"));
				setPayToken(jsonObject.optString("pay_token"));
				setPfKey(jsonObject.optString("pfkey"));
				setPf(jsonObject.optString("pf"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	public OAuthToken(String accessToken, String expiresIn) {
		openId = "";
		this.accessToken = "";
		payToken = "";
		pfKey = "";
		pf = "";
		expiresAt = 0L;
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis();
		// A null expiresIn leaves expiresAt at the current time, so the token is already expired.
		// "3600" gives now plus 3,600,000 ms. A non-numeric value throws NumberFormatException.
		if (expiresIn != null)
			this.expiresAt += Long.parseLong(expiresIn) * 1000L;
	}

	/**
	 * Returns null for null, empty or brace-free input and for JSON that fails to parse, whereas
	 * the string constructor returns a default token in those cases.
	 */
	public static OAuthToken parse(String jsonstr) {

		if (TextUtils.isEmpty(jsonstr) || jsonstr.indexOf("{") < 0)
			return null;
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			OAuthToken token = new OAuthToken();
			token.setOpenId(jsonObject.optString("openid"));
			token.setAccessToken(jsonObject.optString("access_token"));
			token.setExpiresIn(jsonObject.optString("expires_in"));
			token.setPayToken(jsonObject.optString("pay_token"));
			token.setPfKey(jsonObject.optString("pfkey"));
			token.setPf(jsonObject.optString("pf"));
			return token;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	/**
	 * All three must hold: a non-empty access token, an expiry that has been set, and the current
	 * time strictly before it.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(accessToken) && expiresAt != 0L
				&& System.currentTimeMillis() < expiresAt;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getExpiresAt() {
		return expiresAt;
	}

	public void setExpiresIn(String expiresIn) {
		// An empty value or "0" leaves the current expiry untouched. Any other value is taken as
		// seconds and made absolute, so "7200" gives now plus 7,200,000 ms.
		if (!TextUtils.isEmpty(expiresIn) && !expiresIn.equals("0"))
			setExpiresAt(System.currentTimeMillis()
					+ Long.parseLong(expiresIn) * 1000L);
	}

	public String getPayToken() {
		return payToken;
	}

	public void setPayToken(String payToken) {
		this.payToken = payToken;
	}

	public String getPfKey() {
		return pfKey;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String toString() {
		return (new StringBuilder("openid: ")).append(openId)
				.append(", access_token: ").append(accessToken)
				.append(", : , expires_in: ").append(Long.toString(expiresAt))
				.append(",pay_token:").append(payToken).append(",pfkey:")
				.append(pfKey).append(",pf:").append(pf).toString();
	}
}
