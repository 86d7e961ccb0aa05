/*
 * Starts a FetchListTask for each message, using the text of msg.obj as the filter; obj must not
 * be null, or toString throws.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.task.FetchListTask;

class TagsHandler extends Handler {
	final AddTagsActivity activity;

	TagsHandler(AddTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String filter = msg.obj.toString();
		FetchListTask task = new FetchListTask(filter, this.activity);
		task.execute(new Void[0]);
	}
}
