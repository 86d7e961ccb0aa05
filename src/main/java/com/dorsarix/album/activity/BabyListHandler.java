/*
 * Applies a baby list delivered as a message on the home screen. It reads the "babys" and "user"
 * entries from the Hashtable in msg.obj, passes them to HomeActivity.setBabyData, then refreshes
 * the title and the day list.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.model.Album;

import java.util.Hashtable;
import java.util.List;

class BabyListHandler extends Handler {

	final HomeActivity activity;
	
	BabyListHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a Hashtable; a missing key gives null, which is passed on unchanged.
		Hashtable<String, Object> objects = (Hashtable<String, Object>) msg.obj;
		List babys = (List) objects.get("babys");

		// 更新UI
		Album user = (Album) objects
				.get("user");
		HomeActivity.setBabyData(activity, babys, false, false, user);
		activity.refreshTitle();
		activity.dayAdapter.refreshItems(true);

	}
	
}
