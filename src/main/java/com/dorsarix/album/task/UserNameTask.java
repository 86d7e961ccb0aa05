/*
 * Shows a dialog, uploads the avatar if one was given, sends the name change and reports through
 * ActionCallback. The upload result is kept in the profile field, which both the request and
 * onPostExecute read. The current user's avatar is therefore updated only when a file was uploaded
 * and the server answered "0".
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.widget.MessageDialog;

/**
 * Renames the current user, or a family member when memberId is theirs (updateuser user_name). With
 * an avatar file the file is put on the storage host first and its path sent as profile_img; once
 * saved it is the current user's avatar.
 */
public class UserNameTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	long memberId;
	String name;
	String avatarFile;
	String profile;
	ActionCallback callback;
	MessageDialog dialog;

	public UserNameTask(Context context, long memberId, String name, String avatarFile, ActionCallback callback) {
		this.context = context;
		this.memberId = memberId;
		this.name = name;
		this.avatarFile = avatarFile;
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
		// A failed upload returns a locally built type "6" request with the network message, so
		// the rename is never sent and onFailure receives that message.
		if (avatarFile != null && (profile = BabyUpdateTask.uploadAvatar(user.getUserId(), "user_", avatarFile)) == null) {
			return new Request("6", WuliApi.networkErrorMessage);
		}
		// profile stays null when no file was given, and -1 fills the role slot.
		return WuliApi.getInstance().prepareRequest(user.getUserId(), memberId, -1, profile, name, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if (result.getType().equals("0")) {
			if (profile != null) {
				Album user = WuliApplication.getInstance().getCurrentUser();
				user.setProfileImg(profile);
				WuliApplication.getInstance().setUser(user);
			}
			callback.onSuccess();
		} else {
			callback.onFailure(result.getTarget());
		}
	}
}
