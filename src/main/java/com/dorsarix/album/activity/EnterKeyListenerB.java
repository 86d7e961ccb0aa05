/*
 * Calls submitSearch on the release of the Enter key only, and always returns false so the view's
 * own key handling still runs.
 */
package com.dorsarix.album.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListenerB implements View.OnKeyListener {
	EnterKeyListenerB(HomeActivity homeActivity) {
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
