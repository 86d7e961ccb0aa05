/*
 * Changes the phone number behind a progress dialog. The background step sends the current user id
 * and the new mobile, and the main-thread step updates the local user only after a type "0"
 * answer.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

/**
 * Moves the signed-in account to a new, verified phone number (updateuser).
 */
public class ModifyTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	String mobile;
	ModifyCallback callback;
	MessageDialog dialog;

	public ModifyTask(Context context, String mobile, ModifyCallback callback) {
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
		Album user = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareRequest(user.getUserId(), mobile, (String) null, (String) null, (Callback) null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if ("0".equals(result.getType())) {
			// The local user changes only after the server accepts, so a failure leaves the old
			// number in place.
			Album user = WuliApplication.getInstance().getCurrentUser();
			user.setMobile(mobile);
			// The changed user is set again as the current user before the callback runs, so the
			// callback sees the new number.
			WuliApplication.getInstance().setUser(user);
			callback.onModified();
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		} else {
			AndroidUtils.showToast(context, WuliApi.networkErrorMessage);
		}
	}
}
