/*
 * Runnable that asks the activity's input method manager to show the soft keyboard for the given
 * EditText, passing 0 for the flags.
 */
package com.dorsarix.album.activity;

import android.widget.EditText;

class BrowseStoryShowInputRunnable implements Runnable {
	final BrowseStoryActivity activity;
	private final EditText editText;

	BrowseStoryShowInputRunnable(BrowseStoryActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		activity.inputMethodManager.showSoftInput(editText, 0);
	}
}
