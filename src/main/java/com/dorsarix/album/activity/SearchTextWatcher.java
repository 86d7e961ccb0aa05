/*
 * Only afterTextChanged acts, and it stores the keyword on every single edit.
 */
package com.dorsarix.album.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the search box takes the text as the keyword and searches again one second after the
 * last change, as the search button does.
 */
class SearchTextWatcher implements TextWatcher {
	final SelectLocationActivity activity;

	SearchTextWatcher(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = s.toString();
		// Removing any pending message 0 before posting a new one debounces the search: five quick
		// keystrokes lead to one search, one second after the fifth.
		activity.refreshHandler.removeMessages(0);
		activity.refreshHandler.sendEmptyMessageDelayed(0, 1000);
	}
}
