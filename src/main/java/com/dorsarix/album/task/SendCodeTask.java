/*
 * Sends a code request for a mobile number and invite code on a background thread, showing a
 * MessageDialog from onPreExecute until handleResult dismisses it. Type "0" toasts the server text
 * and calls onSuccess. Type "1" passes the text to onSuccessWithMessage without a toast, and type
 * "6" toasts the text or a fixed network message. Both callbacks are skipped when no callback was
 * given.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class SendCodeTask extends AsyncTask {
	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	String mobile;
	String inviteCode;
	SendCodeCallback callback;
	Context context;

	MessageDialog progressDialog;
	
	public SendCodeTask(Context context, String mobile, String inviteCode, SendCodeCallback callback) {
		this.mobile = mobile;
		this.inviteCode = inviteCode;
		this.callback = callback;
		this.context = context;
	}

	protected Request request(Void... params) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareExport(album.getUserId(), inviteCode, mobile, null);
	}

	protected void handleResult(Request result) {
		// The dialog is dismissed first, so it closes on every result type.
		progressDialog.dismiss();
		if (result.getType().equals("0")) {
			AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
			if (callback != null) {
				callback.onSuccess();
			}
		} else if (result.getType().equals("1")) {
			if (callback != null) {
				callback.onSuccessWithMessage(result.getTarget());
			}
		} else if ("6".equals(result.getType())) {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
			} else {
				AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Request) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new MessageDialog(context);

		progressDialog.show();
	}

}
