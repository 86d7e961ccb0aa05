/*
 * Steers OAuthActivity's WebView during login. Any page start or redirect whose URL begins with
 * the activity's app key is treated as the auth result and passed to handleAuthResult. Other
 * redirects load in the same WebView. Load errors are forwarded to onAuthError, and SSL errors
 * cancel the load.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsarix.album.util.LogUtil2;

class OAuthWebViewClient extends WebViewClient {
	final OAuthActivity activity;

	OAuthWebViewClient(OAuthActivity act) {
		this.activity = act;
	}

	/**
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 *      java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtil2.warn("OAuthActivity", "onPageFinished URL: " + url);

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil2.warn("OAuthActivity", "onPageStarted URL: " + url);
		if (url.startsWith(activity.getAppKey())) {
			activity.handleAuthResult(url);
			// Loading stops after the result is handled, so the callback page does not keep
			// loading.
			view.stopLoading();
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.onAuthError(errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil2.warn("OAuthActivity", "Redirect URL: " + url);
		if (url.startsWith(activity.getAppKey())) {
			activity.handleAuthResult(url);
		} else {
			activity.webView.loadUrl(url);
		}
		// Returning true tells the WebView not to load the URL itself; non-matching URLs are
		// loaded explicitly above.
		return true;
	}
}
