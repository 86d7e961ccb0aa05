/*
 * On a click, stores the clicked view as the activity's inputView. 300 ms later,
 * ShowSoftInputRunnable opens the soft keyboard for it.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.view.View;

class ShowKeyboardOnClickListener implements View.OnClickListener {
	final NewRegisterActivity activity;

	ShowKeyboardOnClickListener(NewRegisterActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.inputView = view;

		new Handler().postDelayed(new ShowSoftInputRunnable(ShowKeyboardOnClickListener.this), 300);
	}
}
