/*
 * Calls OAuthActivity.buildUserInfo with the stored access token on a background thread. It then
 * passes the resulting Request to onOAuthResult on the main thread, which does nothing here unless
 * a subclass overrides it.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;

import com.dorsarix.album.request.Request;

class OAuthTokenTask extends AsyncTask<Void, Void, Request> {
	private com.oauth.token.AccessToken request;
	final OAuthActivity activity;

	public OAuthTokenTask(OAuthActivity act, com.oauth.token.AccessToken request) {
		this.activity = act;
		this.request = request;
	}

	protected void onOAuthResult(Request result) {
	}

	protected Request loadOAuthResult(Void... params) {
		return activity.buildUserInfo(request);
	}

	@Override
	protected Request doInBackground(Void... params) {
		return loadOAuthResult(params);
	}

	@Override
	protected void onPostExecute(Request result) {
		onOAuthResult(result);
	}
}
