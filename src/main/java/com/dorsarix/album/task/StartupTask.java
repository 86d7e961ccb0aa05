/*
 * Runs the startup batch for the current user in the background and sends the saved ops-labels
 * flag. On a "5" answer, the parsed labels replace TagStore's and the new flag is saved, each only
 * when present, before the callback gets the whole table. Any other answer ends silently with no
 * callback.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.TagStore;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;

import java.util.Hashtable;
import java.util.List;

/**
 * Runs startup: keeps the ops labels and their flag, and hands the table (invites, user_info,
 * upgrade) to the callback. Starts itself when built.
 */
public class StartupTask extends AsyncTask<Void, Integer, Request> {
	HashtableCallback2 callback;

	public StartupTask(HashtableCallback2 callback) {
		this.callback = callback;
		// Executing from the constructor means each new StartupTask runs at once, and only once;
		// an AsyncTask instance cannot be executed a second time.
		execute();
	}

	@Override
	protected Request doInBackground(Void... params) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareBatch(user.getUserId(), ConfigPrefs.getInstance().getOpsLabelsFlag(), null);
	}

	@Override
	protected void onPostExecute(Request result) {
		if ("5".equals(result.getType())) {
			Hashtable values = ResponseParser.parseInvitesAndUpgrade((JSONObject) result.getPayload());
			if (values.containsKey(ResponseParser.OPS_LABELS_KEY)) {
				TagStore.getInstance().saveAll((List) values.get(ResponseParser.OPS_LABELS_KEY));
			}
			if (values.containsKey(ResponseParser.OPS_LABELS_FLAG_KEY)) {
				ConfigPrefs.getInstance().setOpsLabelsFlag((String) values.get(ResponseParser.OPS_LABELS_FLAG_KEY));
			}
			callback.onResult(values);
		}
	}
}
