/*
 * Handler that passes the Hashtable in msg.obj to HomeActivity.refreshHomeData and then fully
 * refreshes the day adapter, so the list shows the new data.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;

class HomeDataHandler extends Handler {

	final HomeActivity activity;
	
	HomeDataHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Hashtable<String, Object> objects = (Hashtable<String, Object>) msg.obj;

		HomeActivity.refreshHomeData(activity, objects);

		activity.dayAdapter.refreshItems(true);

	}

	
}
