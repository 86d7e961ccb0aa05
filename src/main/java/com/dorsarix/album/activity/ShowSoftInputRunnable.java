/*
 * Opens the soft keyboard, with flags 0, for the view last stored in the activity's inputView.
 */
package com.dorsarix.album.activity;

class ShowSoftInputRunnable implements Runnable {
	final ShowKeyboardOnClickListener listener;

	ShowSoftInputRunnable(ShowKeyboardOnClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.inputMethodManager.showSoftInput(listener.activity.inputView, 0);
	}
}
