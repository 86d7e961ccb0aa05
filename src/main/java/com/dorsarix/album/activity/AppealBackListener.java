/*
 * Click listener that closes AppealActivity by finishing it, whichever view was clicked.
 */
package com.dorsarix.album.activity;

import android.view.View;

class AppealBackListener implements View.OnClickListener {

	final AppealActivity activity;

	AppealBackListener(AppealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
