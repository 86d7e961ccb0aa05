package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.widget.MessageDialog;

/**
 * Renames the current user, or a family member when memberId is theirs (updateuser user_name).
 */
public class UserNameTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	long memberId;
	String name;
	ActionCallback callback;
	MessageDialog dialog;

	public UserNameTask(Context context, long memberId, String name, ActionCallback callback) {
		this.context = context;
		this.memberId = memberId;
		this.name = name;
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
		return WuliApi.getInstance().prepareRequest(user.getLocalId(), memberId, -1, null, name, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if (result.getType().equals("0")) {
			callback.onSuccess();
		} else {
			callback.onFailure(result.getTarget());
		}
	}
}
