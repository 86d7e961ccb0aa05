/*
 * A TimerTask that drives RecordsMovieActivity's slide by sending message 0 to its slideHandler on
 * every tick.
 */
package com.dorsarix.album.activity;

import java.util.TimerTask;

class TickTask extends TimerTask {
	final RecordsMovieActivity activity;

	TickTask(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so the step is handed to the main thread.
		activity.slideHandler.sendEmptyMessage(0);
	}
}
