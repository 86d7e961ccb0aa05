/*
 * Moves focus to the activity's memo edit field, then shows the keyboard, in that order.
 */
package com.dorsarix.album.activity;

class EditPhotoFocusRunnable implements Runnable {
	final EditPhotoActivity activity;
	
	EditPhotoFocusRunnable(EditPhotoActivity activity) {
		super();
		this.activity = activity;
	}
	public void run() {
		activity.memoEdit.requestFocus();
		activity.showKeyboard();
	}
}
