/*
 * Shows a dialog, sends the number in the background and reports on the UI thread. An answer of
 * type "5" calls onUser with the parsed "user" object, or onEmpty when that key is absent. Any
 * other answer only shows the server text or the network message, and the callback is not called.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

/**
 * Looks up the account registered with a phone number (validuser).
 */
public class UserInfoTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	String mobile;
	UserCallback2 callback;
	MessageDialog dialog;

	public UserInfoTask(Context context, String mobile, UserCallback2 callback) {
		this.context = context;
		this.mobile = mobile;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		dialog = new MessageDialog(context);
		dialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		return WuliApi.getInstance().prepareRequest(mobile, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if ("5".equals(result.getType())) {
			JSONObject json = (JSONObject) result.getPayload();
			if (json.containsKey("user")) {
				// The parser from createParser(1) turns the nested object into the Album that the
				// cast expects.
				callback.onUser((Album) ResponseParser.createParser(1).parse(json.getJSONObject("user")));
			} else {
				callback.onEmpty();
			}
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		} else {
			AndroidUtils.showToast(context, WuliApi.networkErrorMessage);
		}
	}
}
