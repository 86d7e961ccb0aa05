/*
 * Asks the gallery's InputMethodManager to show the soft keyboard for the given EditText, with
 * flags 0.
 */
package com.dorsarix.album.activity;

import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
	final GalleryActivity activity;
	private final EditText input;
	
	ShowKeyboardRunnable(GalleryActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	public void run() {
		activity.inputMethodManager.showSoftInput(this.input, 0);
	}
}
