/*
 * Every message, whatever its what, scrolls photoScrollLayout horizontally by timerStep pixels; a
 * negative step scrolls the other way.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the photo pages one step on each TickTask message.
 */
class ScrollHandler extends Handler {
	final RecordsMovieActivity activity;

	ScrollHandler(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.photoScrollLayout.scrollBy(activity.timerStep, 0);
	}
}
