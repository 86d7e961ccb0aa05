/*
 * Focuses the story input view, then shows the keyboard, in that order.
 */
package com.dorsarix.album.activity;

class StoryFocusRunnable implements Runnable {
	final EditStoryActivity activity;
	
	StoryFocusRunnable(EditStoryActivity activity) {
		super();
		this.activity = activity;
	}
	public void run() {
		activity.inputView.requestFocus();
		activity.showKeyboard();
	}
}
