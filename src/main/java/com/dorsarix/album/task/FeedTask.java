/*
 * Fetches one feed page in the background and parses it on the main thread, always answering the
 * callback exactly once.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;

import java.util.Hashtable;

/**
 * Loads one page of the Home feed: the family's pictures ("sns/newsfeed") for the story feed,
 * the recommended ones ("sns/recmdfeed") for the picture feed.
 */
public class FeedTask extends AsyncTask<Void, Integer, Request> {
	DataCallback callback;
	String lastIndex;
	boolean isStory;

	public FeedTask(DataCallback callback, String lastIndex, boolean isStory) {
		this.callback = callback;
		this.lastIndex = lastIndex;
		this.isStory = isStory;
	}

	@Override
	protected Request doInBackground(Void... params) {
		// The flag passed is the inverse of isStory, so a story-feed task sends false and a
		// picture-feed task sends true.
		return WuliApi.getInstance().prepareRequest(WuliApplication.getInstance().getCurrentUser().getUserId(),
				lastIndex, !isStory, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		// On failure the callback gets an empty table instead of null, and no message is shown, so
		// callers only have to handle a page without entries.
		callback.onPicsLoaded("5".equals(result.getType())
				? ResponseParser.parsePicsPage((JSONObject) result.getPayload()) : new Hashtable(), isStory);
	}
}
