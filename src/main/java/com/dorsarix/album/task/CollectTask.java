/*
 * Sends a collect request for one media item off the UI thread and reacts to the result type on
 * the UI thread. doInBackground builds the request through WuliApi with the current user's id, and
 * onPostExecute passes it to handleResult. On type "0" the server text is toasted, the item is
 * dispatched through ItemDispatcher and then handed to the callback. Type "1" only toasts the
 * server text, and type "6" shows a fixed network message.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.listener.ItemDispatcher;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

public class CollectTask extends AsyncTask {
	MediaItem collectItem;
	Context context;

	CollectCallback callback;

	public CollectTask(Context context, MediaItem item, CollectCallback callback) {
		this.collectItem = item;
		this.context = context;
		this.callback = callback;
	}

	protected Request request(Void... params) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		// The item is identified to the server by its baby id.
		Request request = WuliApi.getInstance().prepareRequest(album.getUserId(), collectItem.getBabyId(), null);
		return request;
	}

	protected void handleResult(Request result) {
		if (result.getType().equals("0")) {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(context, result.getTarget());
			}
			ItemDispatcher.getInstance().dispatchItem(collectItem);
			callback.onCollected(collectItem);
		} else if (result.getType().equals("1")) {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(context, result.getTarget());
			}
		} else if (result.getType().equals("6")) {
			// Uses the current activity, not the stored context, for this message.
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Calls request with no arguments, so the varargs array is empty.
		return request();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Request) result);
	}

}
