/*
 * Submits the activity's search when Enter is released; key-down and other keys are ignored, and
 * returning false leaves every event unconsumed so the view still handles it.
 */
package com.dorsarix.album.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	EnterKeyListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

				activity.submitSearch();
			}
		}
		return false;
	}
}
