package com.dorsarix.album.activity;

/**
 * Posted runnable that shows the keyboard for the memo.
 */
class MemoRefreshRunnable implements Runnable {
	final EditPhotoMemoActivity activity;
	
	MemoRefreshRunnable(EditPhotoMemoActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.showKeyboard();
	}
}
