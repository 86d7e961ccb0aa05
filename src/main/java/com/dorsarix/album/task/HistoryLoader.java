/*
 * A background loop requests pages until the server reports no more data or an answer is not type
 * "5". Each page's query index is saved before the page is published, so the next request, and a
 * later loader for the same baby, continue from it. The main-thread side reports babies and parent
 * binding from the first published page only, then each page's items and reply counts, and calls
 * onFinished when the loop ends.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.QueryIndexStore;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.DeviceInfo;

import java.util.Hashtable;
import java.util.List;

/**
 * Pages one baby's stories from getstorypics, starting at the baby's stored query index and
 * keeping the new index after each page, until the server has no more data. Each page goes to the
 * callback on the main thread; the babies and the parent binding of the first page as well.
 * Starts itself when built.
 */
public class HistoryLoader extends AsyncTask<Void, Hashtable, Void> {
	HistoryCallback callback;
	long babyId;
	long userId;
	/**
	 * Touched only in onProgressUpdate, which runs on the main thread.
	 */
	boolean firstPage = true;

	public HistoryLoader(HistoryCallback callback, long babyId) {
		this.callback = callback;
		this.babyId = babyId;
		// Read once at construction; every request and callback of this loader uses that id.
		this.userId = WuliApplication.getInstance().getCurrentUser().getUserId();
		// The task starts from its constructor, so it must be built on the main thread, and each
		// instance runs only once.
		execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		boolean more = true;
		while (more) {
			// Re-read on every turn, so the index saved at the end of the previous page drives the
			// next request.
			String queryIndex = QueryIndexStore.getInstance().getQueryIndex(babyId);
			Request result = WuliApi.getInstance().prepareBatch(userId, babyId, DeviceInfo.getImei(), queryIndex, null);
			if (!"5".equals(result.getType())) {
				// A failed request ends the loop quietly; onPostExecute still calls onFinished,
				// and if this was the first request no babies or parent callbacks happen.
				break;
			}
			Hashtable values = ResponseParser.parseStoryPage((JSONObject) result.getPayload());
			// Example: a more-data value of 1 keeps looping; 0, any other number or a missing key
			// stops after this page.
			more = values.containsKey(ResponseParser.MORE_DATA_KEY)
					&& ((Integer) values.get(ResponseParser.MORE_DATA_KEY)).intValue() == 1;
			// The Integer is replaced by a Boolean, which onProgressUpdate casts to when it calls
			// onPageLoaded.
			values.put(ResponseParser.MORE_DATA_KEY, more);
			// Saved on the background thread before the page is published.
			if (values.containsKey(ResponseParser.QUERY_INDEX_KEY)) {
				QueryIndexStore.getInstance().saveQueryIndex(babyId, (String) values.get(ResponseParser.QUERY_INDEX_KEY));
			}
			publishProgress(values);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Hashtable... pages) {
		Hashtable values = pages[0];
		// Babies and parent binding come from the first page alone; later pages are not checked
		// for them.
		if (firstPage) {
			firstPage = false;
			List babys = (List) values.get(ResponseParser.ALL_BABYS_KEY);
			// A null or empty list counts as missing.
			if (babys != null && babys.size() > 0) {
				callback.onBabysLoaded(babys);
			} else {
				callback.onBabysMissing();
			}
			Integer binding = (Integer) values.get(ResponseParser.PARENT_BINDING_KEY);
			// Only a value of 1 counts as bound; null or any other value reports missing.
			if (binding != null && binding.intValue() == 1) {
				callback.onParentBound();
			} else {
				callback.onParentMissing();
			}
		}
		// A page without a result list sends no onPageLoaded, but its reply counts are still
		// reported.
		if (values.containsKey(ResponseParser.RESULT_KEY)) {
			callback.onPageLoaded((List) values.get(ResponseParser.RESULT_KEY),
					(Boolean) values.get(ResponseParser.MORE_DATA_KEY), userId);
		}
		if (values.containsKey(ResponseParser.STORY_REPLYS_COUNT_KEY)) {
			callback.onRepliesLoaded((List) values.get(ResponseParser.STORY_REPLYS_COUNT_KEY));
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		callback.onFinished();
	}
}
