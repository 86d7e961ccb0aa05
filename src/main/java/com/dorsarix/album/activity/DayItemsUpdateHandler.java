/*
 * Merges a refreshed day-item list into the home adapter when it belongs to the current user. It
 * then records the refresh time in ConfigPrefs and shows it in the list header; data for another
 * user is loaded through loadDayItems instead.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

class DayItemsUpdateHandler extends Handler {

	final HomeActivity activity;
	
	DayItemsUpdateHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		try {
			Hashtable<String, Object> objects = (Hashtable<String, Object>) msg.obj;
			activity.currentUser = WuliApplication
					.getInstance().getCurrentUser();

			List dayItems = (List) objects.get("dayitems");
			long userId = (Long) objects.get("userid");

			if (activity.currentUser.getUserId() == userId) {// 数据属于当前用户

				// syncSections merges into the existing sections, unlike DayItemsHandler, which
				// replaces them with setDayItems.
				activity.dayAdapter.syncSections(dayItems);
				activity.dayAdapter.refreshItems(true);
				long updateTime = System.currentTimeMillis();
				ConfigPrefs.getInstance().setLastRefreshTime(updateTime);
				// Only hours and minutes are shown, without zero padding, so 9:05 appears as 9:5.
				Date d = new Date(updateTime);
				activity.listView.setHeaderTime((CharSequence) ("最后更新：今天\t"
						+ d.getHours() + ":" + d.getMinutes()));
			} else {
				activity.loadDayItems(dayItems, false);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
