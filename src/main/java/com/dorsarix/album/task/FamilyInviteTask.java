/*
 * Runs one invite behind a progress dialog. The dialog is shown before the request and dismissed
 * first when the answer arrives; the result type then decides whether the listener is called.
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

/**
 * Invites a phone number into the current user's family with a role (fmyinvite). "0" reports
 * action 1, "2" (the number is not registered) action 2; other answers only show their message.
 */
public class FamilyInviteTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	String phone;
	int role;
	String note;
	FamilyListener listener;
	MessageDialog dialog;

	public FamilyInviteTask(Context context, String phone, int role, String note, FamilyListener listener) {
		this.context = context;
		this.phone = phone;
		this.role = role;
		this.note = note;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		dialog = new MessageDialog(context);
		dialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareRequest(user.getUserId(), phone, role, note, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		// On success the server's text, when there is any, is shown before the listener gets
		// action 1 with the same text.
		if (result.getType().equals("0")) {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(context, result.getTarget());
			}
			listener.onInviteAction(1, result.getTarget());
		} else if (result.getType().equals("2")) {
			// No toast here; the listener gets the text and decides how to offer the SMS invite.
			listener.onInviteAction(2, result.getTarget());
		} else if (result.getType().equals("6")) {
			// This branch shows the fixed fallback text on the current activity instead of the
			// task's context, and the listener is not called.
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		}
	}
}
