/*
 * Opens the story behind a feed picture. A progress dialog covers the request, the answer is
 * parsed on the main thread, and the listener gets the story and its user only when the parsed
 * table has a story.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;

/**
 * Loads the story a feed picture links to (story_key, story_baby_id) through "sns/tostory", with
 * its owner and baby, and hands both to the listener.
 */
public class LikePhotoTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	AlbumGroup photo;
	StoryBrowseListener listener;
	MessageDialog progressDialog;

	public LikePhotoTask(Context context, AlbumGroup photo, StoryBrowseListener listener) {
		this.context = context;
		this.photo = photo;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new MessageDialog(context);
		progressDialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		// Baby id and story key come from the picture as the feed parsed it.
		return WuliApi.getInstance().prepareRequest(WuliApplication.getInstance().getCurrentUser().getUserId(),
				photo.getStoryBabyId(), photo.getStoryKey(), null);
	}

	@Override
	protected void onPostExecute(Request result) {
		// Dismissed first, so the dialog closes on every path, success or not.
		progressDialog.dismiss();
		if ("5".equals(result.getType())) {
			Hashtable data = ResponseParser.parseStoryWithUser((JSONObject) result.getPayload());
			// A type "5" answer without a story entry ends silently, with no listener call and no
			// toast. The user entry is passed as found and may be null.
			if (data.containsKey("story")) {
				listener.onStoryBrowse((Spot) data.get("story"), (Album) data.get("user"));
			}
		} else {
			// Failure shows the server text or the fixed fallback text; the listener is not
			// called.
			AndroidUtils.showToast(context, !TextUtils.isEmpty(result.getTarget()) ? result.getTarget() : "网断了，和宝贝玩一会儿再来");
		}
	}
}
