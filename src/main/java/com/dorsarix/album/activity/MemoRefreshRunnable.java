package com.dorsarix.album.activity;

/**
 * Posted runnable that refreshes the memo views.
 */
class MemoRefreshRunnable implements Runnable {
	final EditPhotoMemoActivity activity;
	
	MemoRefreshRunnable(EditPhotoMemoActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.refreshMemoViews();
	}
}
