/*
 * Asks RecordsMovieActivity's shared input manager to show the soft keyboard for the given
 * EditText, as a Runnable that can be posted for later.
 */
package com.dorsarix.album.activity;

import android.widget.EditText;

class ShowInputRunnable implements Runnable {
	final RecordsMovieActivity activity;
	private final EditText editText;

	ShowInputRunnable(RecordsMovieActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		activity.inputManager.showSoftInput(editText, 0);
	}
}
