/*
 * When run, evicts the baby avatar view's image from its cache through removeFromCache.
 */
package com.dorsarix.album.activity;

class SettingBabyInfoRefresher implements Runnable {
	final SettingBabyInfoActivity activity;
	SettingBabyInfoRefresher(SettingBabyInfoActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.avatarView.removeFromCache();
	}

}
