/*
 * Ends a home-screen load. It hides the list header and the loading dialog, then shows or hides
 * the empty view depending on whether the adapter has any rows.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	final HomeActivity activity;
	
	ProgressHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.hideHeader();
		if (activity.loadingDialog != null) {
			try {
				activity.loadingDialog.dismiss();
				// The reference is cleared only after a successful dismiss; if dismiss throws, it
				// stays set and the next message tries again.
				activity.loadingDialog = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (activity.dayAdapter.getCount() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.showEmpty();
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}
	}
}
