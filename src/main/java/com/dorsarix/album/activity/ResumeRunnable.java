/*
 * Reports a resume to the analytics agent, then sends one startup event. The first run clears the
 * first-launch flag and sends "activeUserCount", so later runs send "startup_wuli".
 */
package com.dorsarix.album.activity;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.cache.ConfigPrefs;

class ResumeRunnable implements Runnable {
	
	final HomeActivity activity;
	

	ResumeRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MobclickAgent.onResume(activity);
		ConfigPrefs prefs = ConfigPrefs.getInstance();
		if (prefs.isFirst()) {
			prefs.setFirst(false);
			activity.reportEvent("activeUserCount");
		}else {
			activity.reportEvent("startup_wuli");
		}
	}
}
