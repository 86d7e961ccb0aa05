/*
 * Switches the home screen to the MediaItem carried in msg.obj, which must be non-null. For a
 * different baby it stores the new current id on the user and in the application first. It then
 * empties and rebuilds the timeline, scrolls it to the top and refreshes the timeline and feeds,
 * so every reload runs after the new id is in place.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.MediaItem;

class BabySwitchHandler extends Handler {
	
	final HomeActivity activity;
	

	BabySwitchHandler(HomeActivity activity) {
		this.activity = activity;
	}

	// 切换成长档案
	@Override
	public void handleMessage(Message msg) {
		MediaItem baby = (MediaItem) msg.obj;
		// Choosing the current baby only refreshes its name.
		if (baby.getBabyId() == activity.user.getCurrentBabyId()) {
			activity.babyNameView.setText(baby.getName());
		} else {
			activity.babyNameView.setText(baby.getName());
			activity.user.setCurrentBabyId(baby.getBabyId());
			WuliApplication.getInstance().setUser(activity.user);
	
			activity.resetTimeline();
			activity.timelineAdapter.clearAll();
			activity.timelineAdapter.addSections(activity.timelineItems);
			activity.timelineAdapter.refreshItems(true);
			activity.timelineListView.setSelection(0);
			activity.loadTimelineGroups(activity.timelineGroups);
			activity.refreshTimeline();
			activity.refreshFeeds(false);
		}
	}
}
