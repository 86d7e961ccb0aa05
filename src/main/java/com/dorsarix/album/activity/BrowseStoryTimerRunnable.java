/*
 * Updates AdjustStoryActivity's duration label with the whole seconds elapsed since startTime,
 * then reposts timerRunnable on timerHandler one second later.
 */
package com.dorsarix.album.activity;

class BrowseStoryTimerRunnable implements Runnable {
	final AdjustStoryActivity activity;

	BrowseStoryTimerRunnable(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			long elapsed = System.currentTimeMillis() - activity.startTime;
			// Integer division drops the fraction, so 2999 ms shows as 2 seconds.
			elapsed /= 1000L;
			activity.durationView.setText(activity.formatDuration(elapsed));
			activity.timerHandler.postDelayed(activity.timerRunnable, 1000L);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
