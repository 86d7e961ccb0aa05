/*
 * Runnable that asks CreateTextRecordActivity to refresh its text views; it keeps no state of its
 * own.
 */
package com.dorsarix.album.activity;

class CreateTextRecordRunnable implements Runnable {
	final CreateTextRecordActivity activity;
	
	CreateTextRecordRunnable(CreateTextRecordActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshTextViews();
	}
}
