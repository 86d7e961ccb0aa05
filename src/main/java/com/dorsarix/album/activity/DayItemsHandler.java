/*
 * Applies a freshly loaded day-item list on the home screen; msg.obj carries "dayitems" and
 * "userid". The current user is re-read from WuliApplication first so the check below compares
 * against the account active now.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.WuliApplication;

import java.util.Hashtable;
import java.util.List;

class DayItemsHandler extends Handler {

	final HomeActivity activity;
	
	DayItemsHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		try {
			Hashtable<String, Object> objects = (Hashtable<String, Object>) msg.obj;
			activity.currentUser = WuliApplication.getInstance()
					.getCurrentUser();

			List dayItems = (List) objects.get("dayitems");
			// A missing "userid" fails the unboxing; that error, like any other, is printed and
			// the message is dropped.
			long userId = (Long) objects.get("userid");

			// Data for the current user replaces the list and re-selects activity.selectedDay;
			// data for another user goes through loadDayItems with false.
			if (activity.currentUser
					.getUserId() == userId) {// 数据属于当前用户

				activity.listView.hideHeader();
				activity.setDayItems(dayItems);
				HomeActivity.refreshDayItems(activity, activity.selectedDay);
			} else {
				activity.loadDayItems(dayItems, false);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}	
	
}
