/*
 * WebChromeClient holding an OAuthActivity. Its progress and title callbacks keep the default
 * behavior, and the private constructor allows instances to be created only from within this
 * class.
 */
package com.dorsarix.album.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OAuthChromeClient extends WebChromeClient {
	final OAuthActivity activity;

	private OAuthChromeClient(OAuthActivity act) {
		this.activity = act;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
