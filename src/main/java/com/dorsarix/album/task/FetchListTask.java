/*
 * Looks up labels for a typed prefix in the background and passes the parsed list, or null, to the
 * callback on the main thread.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;

import java.util.List;

/**
 * Asks "sns/prefixquery" for the labels starting with the typed text and hands them on.
 */
public class FetchListTask extends AsyncTask<Void, Integer, Request> {
	String prefix;
	ListCallback callback;

	public FetchListTask(String prefix, ListCallback callback) {
		this.prefix = prefix;
		this.callback = callback;
	}

	@Override
	protected Request doInBackground(Void... params) {
		return WuliApi.getInstance().prepareInsert(WuliApplication.getInstance().getCurrentUser().getUserId(),
				prefix, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		List list = null;
		// Any type other than "5" leaves list null; a "5" answer whose table lacks the result
		// entry also yields null from the lookup.
		if ("5".equals(result.getType())) {
			list = (List) ResponseParser.parseLabels((JSONObject) result.getPayload()).get(ResponseParser.RESULT_KEY);
		}
		callback.onListLoaded(list);
	}
}
