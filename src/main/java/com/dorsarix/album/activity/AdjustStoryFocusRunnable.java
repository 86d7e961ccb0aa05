/*
 * Runnable that gives focusView in AdjustStoryActivity input focus and then opens the keyboard for
 * that view.
 */
package com.dorsarix.album.activity;

class AdjustStoryFocusRunnable implements Runnable {
	final AdjustStoryActivity activity;

	AdjustStoryFocusRunnable(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.focusView.requestFocus();
		activity.showKeyboard(activity.focusView);
	}
}
