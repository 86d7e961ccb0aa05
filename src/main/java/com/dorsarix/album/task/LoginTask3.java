/*
 * Resets the password and then logs in, both in one background step. It finishes through
 * LoginTask2.signIn, so the user and device path are stored just as after a normal login.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Sets a new (encoded) password for a verified mobile (updateuser), then logs in with it.
 */
public class LoginTask3 extends AsyncTask<Void, Integer, Request> {
	String mobile;
	String password;
	String youpaiPath;
	LoginDoneCallback callback;

	public LoginTask3(String mobile, String password, LoginDoneCallback callback) {
		this.mobile = mobile;
		this.password = password;
		this.callback = callback;
	}

	@Override
	protected Request doInBackground(Void... params) {
		youpaiPath = LoginTask2.youpaiPath(mobile);
		Request result = WuliApi.getInstance().prepareRequest(-1L, mobile, password, youpaiPath, (Callback) null);
		// Only a type "0" update goes on to the login; otherwise the update's own answer is
		// returned.
		if ("0".equals(result.getType())) {
			// The login answer replaces the update's, so onPostExecute sees the login result
			// whenever the update succeeded.
			result = WuliApi.getInstance().prepareRequest(mobile, password, youpaiPath, (Callback) null);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Request result) {
		// signIn fails for any non-"5" answer, including a failed update, whose text is then
		// shown.
		if (LoginTask2.signIn(result, youpaiPath)) {
			callback.onLoggedIn();
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			// There is no context field, so messages go to the current activity.
			AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
		} else {
			AndroidUtils.showToast(WuliActivity.currentActivity, WuliApi.networkErrorMessage);
		}
	}
}
