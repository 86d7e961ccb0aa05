/*
 * Shows a dialog, sends the role change for the current user in the background, then reports on
 * the UI thread. Only a "0" answer reaches the callback, after any server text is shown. A "6"
 * answer shows a fixed network-lost message, and any other answer shows the server text if there
 * is one, with no callback at all.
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
 * Changes a family member's role, or names a custom one (updaterole). A role of -1 or an empty name
 * is left out of the request.
 */
public class RoleUpdateTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	long memberId;
	String roleName;
	int role;
	RoleCallback callback;
	MessageDialog dialog;

	public RoleUpdateTask(Context context, long memberId, String roleName, int role, RoleCallback callback) {
		this.context = context;
		this.memberId = memberId;
		this.roleName = roleName;
		this.role = role;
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
		return WuliApi.getInstance().prepareRequest(user.getUserId(), memberId, role, roleName, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if (result.getType().equals("0")) {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(context, result.getTarget());
			}
			callback.onRoleUpdated();
		} else if (result.getType().equals("6")) {
			// This toast uses WuliActivity.currentActivity instead of the task's context, so it
			// appears on whichever activity is current.
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		}
	}
}
