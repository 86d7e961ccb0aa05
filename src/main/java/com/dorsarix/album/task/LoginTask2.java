/*
 * Logs in behind a progress dialog. The background step picks a device path and sends mobile,
 * password and path; the main-thread step closes the dialog and lets signIn store the user. The
 * two static helpers are shared with LoginTask3, so both flows pick and save the path the same
 * way.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

/**
 * Logs in with a mobile and the encoded password (login) and makes the answer the current user.
 */
public class LoginTask2 extends AsyncTask<Void, Integer, Request> {
	Context context;
	String mobile;
	String password;
	String youpaiPath;
	LoginCallback2 callback;
	MessageDialog dialog;

	public LoginTask2(Context context, String mobile, String password, LoginCallback2 callback) {
		this.context = context;
		this.mobile = mobile;
		this.password = password;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		dialog = new MessageDialog(context);
		dialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		// Kept in a field because onPostExecute passes the same path to signIn; AsyncTask runs
		// doInBackground before onPostExecute, so the field is set by then.
		youpaiPath = youpaiPath(mobile);
		return WuliApi.getInstance().prepareRequest(mobile, password, youpaiPath, (Callback) null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		// On success the callback is called and no message is shown.
		if (signIn(result, youpaiPath)) {
			callback.onLoginSuccess();
			return;
		}
		// Failure shows the server text, or the API's network error text when it is empty, then
		// calls onLoginFailed.
		if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		} else {
			AndroidUtils.showToast(context, WuliApi.networkErrorMessage);
		}
		callback.onLoginFailed();
	}

	/** The saved device path, else a new "youpai_<mobile>_<ms>" one. */
	public static String youpaiPath(String mobile) {
		// The saved path wins, so a phone that has logged in before keeps one path across logins.
		String path = ConfigPrefs.getInstance().getYoupaiPath();
		if (TextUtils.isEmpty(path)) {
			// Example: mobile "123" at 1000 ms gives "youpai_123_1000". A new path is stored only
			// if signIn succeeds, so a failed login makes a fresh one on the next try.
			path = "youpai_" + mobile + "_" + System.currentTimeMillis();
		}
		return path;
	}

	/** Makes the user of a login answer the current, registered user; false when there is none. */
	static boolean signIn(Request result, String youpaiPath) {
		// Checks the type and the user key before any parsing; a type "5" answer without a user
		// counts as failure, and nothing is stored.
		if (!"5".equals(result.getType()) || !((JSONObject) result.getPayload()).containsKey("user")) {
			return false;
		}
		JSONObject json = (JSONObject) result.getPayload();
		Album user = (Album) ResponseParser.createParser(1).parse(json.getJSONObject("user"));
		WuliApplication.getInstance().setUser(user);
		// The path and the registered flag are saved only here, after the user has been set.
		ConfigPrefs.getInstance().setYoupaiPath(youpaiPath);
		ConfigPrefs.getInstance().setHasRegistered(true);
		return true;
	}
}
