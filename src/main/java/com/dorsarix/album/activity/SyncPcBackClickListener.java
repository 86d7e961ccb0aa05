/*
 * View click handler that sends a back button tap to the activity's onBackPressed, as the system
 * back key does.
 */
package com.dorsarix.album.activity;

import android.view.View;

class SyncPcBackClickListener implements View.OnClickListener {
	final SyncwithPcActivity activity;
	SyncPcBackClickListener(SyncwithPcActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
	}
}
