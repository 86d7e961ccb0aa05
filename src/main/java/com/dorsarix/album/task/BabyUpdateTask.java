/*
 * Shows a MessageDialog while it runs, uploads the avatar and sends the save request in the
 * background, and then, on the main thread, updates the application's user and calls back. Result
 * type "5" is success. "6" is created here when the upload fails and is shown as a network toast.
 * Any other type shows the server message, if there is one.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;

/**
 * Saves a baby (updatebaby): a new avatar file is first put on the storage host under
 * /wuliPhotos/&lt;user id&gt;/, then name, sex, birthday, avatar path and the user's role are sent.
 * The saved baby becomes the current user's current baby.
 */
public class BabyUpdateTask extends AsyncTask<Void, Integer, Request> {
	private static final String STORAGE_HOST = "http://wulistorys.b0.upaiyun.com";
	Context context;
	MediaItem baby;
	String avatarFile;
	int role;
	BabyCallback callback;
	MessageDialog dialog;

	public BabyUpdateTask(Context context, MediaItem baby, String avatarFile, int role, BabyCallback callback) {
		this.context = context;
		this.baby = baby;
		this.avatarFile = avatarFile;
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
		String profile = baby.getProfileImg();
		// With no new avatar file, the existing profile path is sent unchanged. A failed upload
		// stops before the request and returns type "6".
		if (avatarFile != null && (profile = uploadAvatar(user.getUserId(), "baby_", avatarFile)) == null) {
			return new Request("6", null);
		}
		return WuliApi.getInstance().prepareRequest(user.getUserId(), baby.getBabyId(), baby.getGender(),
				profile, role, baby.getBirthday(), baby.getName(), null);
	}

	/** Puts an avatar file on the storage host; its path there, or null when the upload failed. */
	static String uploadAvatar(long userId, String prefix, String avatarFile) {
		// Example: user 42, prefix baby_ and a time of 1000 ms give /wuliPhotos/42/baby_1000.jpg.
		// The timestamp keeps repeat uploads apart.
		String path = "/wuliPhotos/" + userId + "/" + prefix + System.currentTimeMillis() + ".jpg";
		return PublishQueue.uploadFile(avatarFile, STORAGE_HOST + path) ? path : null;
	}

	@Override
	protected void onPostExecute(Request result) {
		// Dismissed first, so every outcome, failures included, ends the progress display.
		dialog.dismiss();
		if (result.getType().equals("5")) {
			Hashtable values = ResponseParser.parseCurrentBaby((JSONObject) result.getPayload());
			MediaItem saved = (MediaItem) values.get("current_baby");
			Album user = WuliApplication.getInstance().getCurrentUser();
			// The user object is changed in place and then passed back to setUser, so the
			// application holds the update.
			user.updateBaby(saved);
			user.setCurrentBabyId(saved.getBabyId());
			WuliApplication.getInstance().setUser(user);
			callback.onBabySelected(saved);
		} else if (result.getType().equals("6")) {
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			// With an empty message nothing is shown, and the callback is never called on failure.
			AndroidUtils.showToast(context, result.getTarget());
		}
	}
}
