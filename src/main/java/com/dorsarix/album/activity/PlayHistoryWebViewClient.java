/*
 * WebView client for the history activity whose URL override hook defers to the WebViewClient
 * default, adding no behavior of its own.
 */
package com.dorsarix.album.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlayHistoryWebViewClient extends WebViewClient
{

	final PlayHistoryActivity activity;

	PlayHistoryWebViewClient(PlayHistoryActivity a)
	{
		super();
		activity = a;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return super.shouldOverrideUrlLoading(view, url);
	}
}
