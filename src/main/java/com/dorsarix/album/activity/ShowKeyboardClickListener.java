/*
 * One instance can serve every field, because the view comes from the click; the last field tapped
 * is kept in RegisterActivity.focusedView.
 */
package com.dorsarix.album.activity;

import android.view.View;

/**
 * Makes the clicked field RegisterActivity's focused view and shows the keyboard for it.
 */
class ShowKeyboardClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	ShowKeyboardClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.focusedView = view;
		activity.inputMethodManager.showSoftInput(view, 0);
	}
}
