/*
 * Refreshes the voice-recording timer each time it runs. It shows the whole seconds since
 * recordStartTime (2999 ms shows 2) and reposts the activity's voiceProgressTask on mainHandler
 * one second later.
 */
package com.dorsarix.album.activity;

/**
 * Shows the voice recording time each second while the record button is held.
 */
class ElapsedTimeRunnable implements Runnable {
	final RecordsMovieActivity activity;

	ElapsedTimeRunnable(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long seconds = (System.currentTimeMillis() - activity.recordStartTime) / 1000;
		activity.voiceDurationView.setText(activity.formatDuration(seconds));
		activity.mainHandler.postDelayed(activity.voiceProgressTask, 1000);
	}
}
