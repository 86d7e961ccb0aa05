/*
 * Fetches the current user's info in the background right after construction and passes the parsed
 * table to the callback on the main thread.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;

import java.util.Hashtable;

/**
 * Loads the current user's info (user, parent, babys, familys) and hands the table to the
 * callback. Starts itself when built.
 */
public class LoadUserTask extends AsyncTask<Void, Integer, Request> {
	HashtableCallback2 callback;

	public LoadUserTask(HashtableCallback2 callback) {
		this.callback = callback;
		// Because it starts from the constructor, the task must be built on the main thread and
		// runs once per instance.
		execute();
	}

	@Override
	protected Request doInBackground(Void... params) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareCount(user.getUserId(), null);
	}

	@Override
	protected void onPostExecute(Request result) {
		// On any other type nothing happens: no callback and no message, so a caller cannot tell a
		// failure from a pending request.
		if ("5".equals(result.getType())) {
			Hashtable values = ResponseParser.parseUserInfo((JSONObject) result.getPayload());
			callback.onResult(values);
		}
	}
}
