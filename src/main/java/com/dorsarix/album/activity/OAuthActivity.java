/*
 * Base for OAuth sign-in screens. The subclass supplies the auth URL, response parsing and
 * platform id, and this class loads that URL in a JavaScript-enabled WebView with an
 * OAuthWebViewClient attached. handleAuthResult and onAuthError are the outcome entry points, and
 * the resultSent flag lets only the first outcome act, since finish also sets it. Every exit puts
 * the subclass's platform id in the "openPlatform" result extra.
 */
package com.dorsarix.album.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.oauth.token.AccessToken;
import com.dorsarix.album.R;
import com.dorsarix.album.request.Request;

/**
 * OAuth认证
 */
public abstract class OAuthActivity extends WuliActivity implements View.OnClickListener {

    private static final String TAG = "OAuthActivity";

    WebView webView;
    /**
     * Set once an outcome has been handled or the screen is finishing; onCreate clears it for a
     * fresh attempt.
     */
    private boolean resultSent = false;

    protected boolean isTokenValid(String oauthToken) {
        // This base version returns false, so unless a subclass overrides it, a parsed non-empty
        // token ends in the error path.
        return false;
    }


    protected abstract String extractToken(String url);

    protected abstract AccessToken parseAuthResponse(String authResponse);

    public abstract String getAuthUrl();

    public abstract int getAuthType();

    public abstract String getAppKey();

    public abstract int getPlatform();

    public abstract Request buildUserInfo(AccessToken accessToken);

    /**
     * The first call wins; later calls, or any call after finish, return without acting.
     */
    final void handleAuthResult(String response) {
        if (resultSent) {
            return;
        }
        resultSent = true;

        AccessToken at = parseAuthResponse(response);
        // A non-null response with an empty token starts a token exchange task; a valid token ends
        // with success; everything else is an error.
        if (at != null && TextUtils.isEmpty(at.getToken())) {
            final OAuthTokenTask task = new OAuthTokenTask(this, at);
            task.execute();
        } else if (at != null && isTokenValid(at.getToken())) {
            finishWithSuccess();
        } else {
            finishWithError("认证失败");
        }
    }

    /**
     * The error details are not passed on; the user sees only a generic failure toast.
     */
    void onAuthError(int errorCode, String description, String failingUrl) {
        if (resultSent) {
            return;
        }
        resultSent = true; // 已经发送了错误回调
        finishWithError("认证失败");
    }

    /**
     * Used by the back button; it sets the canceled result without a toast.
     */
    private void finishWithoutResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("openPlatform", getPlatform());
        setResult(RESULT_CANCELED, returnIntent);
        finish();

        resultSent = true;
    }

    /**
     * 认证成功
     */
    private void finishWithSuccess() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("openPlatform", getPlatform());
        setResult(RESULT_OK, returnIntent);
        finish();

        // The toast is shown after finish is requested, using this activity as its context.
        Toast.makeText(this, "认证成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 认证失败
     */
    private void finishWithError(String message) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("openPlatform", getPlatform());
        setResult(RESULT_CANCELED, returnIntent);
        finish();

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        resultSent = true;
    }

    @Override
    public void finish() {
        // Setting the flag here means callbacks that arrive while the activity is closing are
        // ignored, whatever path called finish.
        resultSent = true;
        super.finish();
        overridePendingTransition(R.anim.activity_bottombtm_out, R.anim.activity_topbtm_in);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finishWithoutResult();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_oauth);


        findViewById(R.id.ib_back).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv_oauth);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);


        // JavaScript is enabled for the provider's sign-in page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient(this));

        WebChromeClient wc = new WebChromeClient();
        webView.setWebChromeClient(wc);

        resultSent = false;

        // Loading starts only after the clients and the reset flag are in place, so the first
        // callback is handled.
        webView.loadUrl(getAuthUrl());

    }


}
