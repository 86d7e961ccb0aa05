/*
 * Holds a SelectCoverActivity and one field. run() goes through that activity's
 * inputMethodManager, so the activity must have set it before the runnable fires.
 */
package com.dorsarix.album.activity;

import android.widget.EditText;

/**
 * Shows the soft keyboard for the given EditText; run as a Runnable so it can be posted.
 */
class ShowKeyboardRunnable4 implements Runnable {
	final SelectCoverActivity activity;
	private final EditText editText;

	ShowKeyboardRunnable4(SelectCoverActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		this.activity.inputMethodManager.showSoftInput(this.editText, 0);
	}
}
