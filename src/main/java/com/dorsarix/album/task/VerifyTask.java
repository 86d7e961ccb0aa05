/*
 * Shows a dialog, sends the number and code in the background and reports on the UI thread. A "0"
 * answer goes to onSuccess and a "1" answer to onFailure, both with the server message; any other
 * answer only shows the network message.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dorsarix.album.http.Callback;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

/**
 * Checks the SMS code sent to a mobile (validmobile).
 */
public class VerifyTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	String mobile;
	String icode;
	VerifyCallback callback;
	MessageDialog dialog;

	public VerifyTask(Context context, String mobile, String icode, VerifyCallback callback) {
		this.context = context;
		this.mobile = mobile;
		this.icode = icode;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		dialog = new MessageDialog(context);
		dialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		// The cast to Callback selects the three-argument overload by the type of its last
		// argument.
		return WuliApi.getInstance().prepareRequest(mobile, icode, (Callback) null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if ("0".equals(result.getType())) {
			callback.onSuccess(result.getTarget());
		} else if ("1".equals(result.getType())) {
			callback.onFailure(result.getTarget());
		} else {
			AndroidUtils.showToast(context, WuliApi.networkErrorMessage);
		}
	}
}
