/*
 * Sends an invite for a mobile number and invite code on a background thread while a MessageDialog
 * is shown. onPreExecute creates and shows the dialog, doInBackground builds the request for the
 * current user, and handleResult dismisses the dialog before branching on the result type. On type
 * "0" the payload is parsed for "invite_type", which is passed to the callback with the server
 * text; other types only toast.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;

public class InviteTask extends AsyncTask {

	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	InviteCallback callback;

	Context context;
	
	String mobile;
	String inviteCode;

	MessageDialog progressDialog;
	
	public InviteTask(Context context, String mobile, String inviteCode, InviteCallback callback) {
		this.mobile = mobile;
		this.inviteCode = inviteCode;
		this.callback = callback;
		this.context = context;
	}

	protected Request request(Void... params) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareDelete(album.getUserId(), inviteCode, mobile, null);
	}

	protected void handleResult(Request result) {
		progressDialog.dismiss();
		if (result.getType().equals("0")) {
			Hashtable inviteMap = ResponseParser.parseInviteType((JSONObject) result.getPayload());
			// The toast is skipped when the invite type equals STATE_TWO, leaving the message to
			// the callback; for other types a non-empty server text is toasted first.
			if (STATE_TWO != (Integer) inviteMap.get("invite_type") && !TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
			}
			callback.onInvited((Integer) inviteMap.get("invite_type"), result.getTarget());
		} else {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
			} else {
				// Falls back to a fixed network message when the failed result carries no text.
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
