// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler). No network: authorize
// answers as Weibo does after the user taps "authorize" (a token for a fixed test account, 30 days).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	/**
	 * Always completes on the main thread without asking anyone; the SDK opens the Weibo app or a
	 * web page for consent.
	 */
	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("uid", "1234567890");
		values.putString("access_token", "2.00STANDIN" + Long.toHexString(System.currentTimeMillis()));
		values.putString("expires_in", "2592000");
		values.putString("remind_in", "2592000");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The answer already went to the listener in authorize(); nothing comes back by result. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
