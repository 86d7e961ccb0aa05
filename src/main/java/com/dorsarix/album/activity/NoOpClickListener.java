/*
 * Accepts every click and does nothing with it, whatever the view.
 */
package com.dorsarix.album.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	

	NoOpClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
