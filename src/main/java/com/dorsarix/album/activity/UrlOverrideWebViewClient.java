/*
 * WebViewClient for WebviewActivity that keeps the default URL handling by deferring to the
 * superclass; the activity reference is unused.
 */
package com.dorsarix.album.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {

    final WebviewActivity activity;

    UrlOverrideWebViewClient(final WebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
