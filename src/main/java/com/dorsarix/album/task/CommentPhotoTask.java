/*
 * Toggles a feed picture's like. The constructor fixes the wanted state from the picture, the
 * background step sends it, and the main-thread step reports it or shows the server's message.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Likes a feed picture, or takes the like back when the picture is already liked (liked 1),
 * through "sns/like"; the listener gets the new state.
 */
public class CommentPhotoTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	AlbumGroup photo;
	LikeListener listener;
	int action;

	public CommentPhotoTask(Context context, AlbumGroup photo, LikeListener listener) {
		this.context = context;
		this.photo = photo;
		this.listener = listener;
		// Chosen once at construction, so a picture with liked 1 sends 0 and reports 0; any other
		// liked value sends and reports 1.
		this.action = photo.getLiked() == 1 ? 0 : 1;
	}

	@Override
	protected Request doInBackground(Void... params) {
		return WuliApi.getInstance().prepareRequest(WuliApplication.getInstance().getCurrentUser().getUserId(),
				photo.getPicId(), photo.getUserId(), action, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		// Only type "0" counts as success; the listener then gets the state that was sent, not one
		// read back from the server.
		if ("0".equals(result.getType())) {
			listener.onLikeResult(action);
		} else {
			// On failure the listener is not called; the server's text is shown, or a fixed
			// fallback text when it is empty.
			AndroidUtils.showToast(context, !TextUtils.isEmpty(result.getTarget()) ? result.getTarget() : "网断了，和宝贝玩一会儿再来");
		}
	}
}
