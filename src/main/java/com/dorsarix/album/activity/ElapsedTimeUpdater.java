/*
 * Recording clock tick: shows whole seconds since recordStartTime, then reposts the activity's
 * recordTimer one second later.
 */
package com.dorsarix.album.activity;

class ElapsedTimeUpdater implements Runnable {
	final EditPhotoActivity activity;
	
	ElapsedTimeUpdater(EditPhotoActivity activity) {
		super();
		this.activity = activity;
	}
	public void run() {
		try {
			// Integer division truncates, e.g. 2999 ms gives 2.
			long seconds = (System.currentTimeMillis() - activity.recordStartTime) / 1000;
			activity.timeText.setText(activity.formatTime(seconds));
			activity.handler.postDelayed(activity.recordTimer, 1000);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
