/*
 * Shows or hides the unread badges in the tab bar and the menu from ConfigPrefs' has-messages
 * flag, and ignores the message's content. Without messages the tab badge becomes GONE and leaves
 * the layout, while the menu badge is only INVISIBLE and keeps its space.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.ConfigPrefs;

class VisibilityHandler extends Handler {

	final HomeActivity activity;

	VisibilityHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		View alertView = activity.tabBar.findViewById(R.id.tab_tv_ll).findViewById(
				R.id.unread_alert_tv);
		View countTv = activity.menuLayout.findViewById(R.id.unread_alert_tv);
		ConfigPrefs perf = ConfigPrefs.getInstance();
		if (perf.isHasMessages()) {
			alertView.setVisibility(View.VISIBLE);
			countTv.setVisibility(View.VISIBLE);
		} else {
			alertView.setVisibility(View.GONE);
			countTv.setVisibility(View.INVISIBLE);
		}
	}
}
