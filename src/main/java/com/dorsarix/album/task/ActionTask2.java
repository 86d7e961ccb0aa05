/*
 * Sends the request off the main thread, then reports back on the main thread. Type "0" is
 * success, and its target text goes to the callback. Otherwise the target text is shown as a
 * toast, or a generic network message if the target is empty, and the callback is told of the
 * failure.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Sends the SMS code to a mobile (sendicode); type 1 register, 2 forgotten password, 3 change of
 * number.
 */
public class ActionTask2 extends AsyncTask<Void, Integer, Request> {
	Context context;
	String mobile;
	int type;
	ActionCallback2 callback;

	public ActionTask2(Context context, String mobile, int type, ActionCallback2 callback) {
		this.context = context;
		this.mobile = mobile;
		this.type = type;
		this.callback = callback;
	}

	@Override
	protected Request doInBackground(Void... params) {
		return WuliApi.getInstance().prepareRequest(mobile, type, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		if ("0".equals(result.getType())) {
			callback.onActionSucceeded(result.getTarget());
			return;
		}
		// Every failure reaches the callback, after the toast.
		if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		} else {
			AndroidUtils.showToast(context, WuliApi.networkErrorMessage);
		}
		callback.onActionFailed();
	}
}
