/*
 * msg.obj must hold a Spot: handleMessage casts it and calls updateStory, so a message carrying
 * any other object makes the cast throw.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import com.dorsarix.album.model.Spot;

/**
 * Applies a story broadcast from another thread on the main thread.
 */
class ProgressHandler2 extends Handler {
	final RecordsMovieActivity activity;

	ProgressHandler2(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateStory((Spot) msg.obj);
	}
}
