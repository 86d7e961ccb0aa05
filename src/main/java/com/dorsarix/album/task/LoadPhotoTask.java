/*
 * Refreshes one feed picture: it requests the picture by id in the background and passes the
 * parsed picture to the callback on the main thread.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

import java.util.Hashtable;

/**
 * Reloads one feed picture (likes, replies) through "sns/picinfo".
 */
public class LoadPhotoTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	AlbumGroup photo;
	PhotoLoadCallback callback;

	public LoadPhotoTask(Context context, AlbumGroup photo, PhotoLoadCallback callback) {
		this.context = context;
		this.photo = photo;
		this.callback = callback;
	}

	@Override
	protected Request doInBackground(Void... params) {
		// Only the picture id is sent; the rest of the passed photo is not used.
		return WuliApi.getInstance().prepareJoin(WuliApplication.getInstance().getCurrentUser().getUserId(),
				photo.getPicId(), null);
	}

	@Override
	protected void onPostExecute(Request result) {
		if ("5".equals(result.getType())) {
			Hashtable data = ResponseParser.parsePic((JSONObject) result.getPayload());
			// A type "5" answer without a pic entry ends silently, with no callback and no toast.
			if (data.containsKey("pic")) {
				callback.onPhotoLoaded((AlbumGroup) data.get("pic"));
			}
		} else {
			// Failure shows the server text or the fixed fallback text; the callback is not
			// called.
			AndroidUtils.showToast(context, !TextUtils.isEmpty(result.getTarget()) ? result.getTarget() : "网断了，和宝贝玩一会儿再来");
		}
	}
}
