/*
 * Fetches a page of the current user's messages in the background and hands the parsed page to the
 * callback on the main thread; the callback is always called once.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Loads one page of the user's messages ("messages"), older than lastId, or the newest page when
 * lastId is null.
 */
public class FetchMessagesTask extends AsyncTask<Void, Integer, Request> {
	private Context context;
	private LikeListener2 callback;
	private String lastId;

	public FetchMessagesTask(Context context, LikeListener2 callback, String lastId) {
		this.context = context;
		this.callback = callback;
		this.lastId = lastId;
	}

	@Override
	protected Request doInBackground(Void... params) {
		// The user is read on the background thread when the task runs, not when it is built.
		long userId = WuliApplication.getInstance().getCurrentUser().getUserId();
		return WuliApi.getInstance().prepareFetch(userId, lastId, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		if ("5".equals(result.getType())) {
			callback.onMessagesLoaded(ResponseParser.parseMessageListPage((JSONObject) result.getPayload()));
		} else {
			// Failure shows the server text or the fixed fallback, then calls back with null;
			// callers must tell this apart from an empty page.
			AndroidUtils.showToast(context, !TextUtils.isEmpty(result.getTarget()) ? result.getTarget() : "网断了，和宝贝玩一会儿再来");
			callback.onMessagesLoaded(null);
		}
	}
}
