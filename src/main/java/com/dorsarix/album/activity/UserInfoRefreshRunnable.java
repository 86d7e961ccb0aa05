/*
 * When run, evicts the user avatar view's image from its cache through removeFromCache.
 */
package com.dorsarix.album.activity;

class UserInfoRefreshRunnable implements Runnable {
	final SettingUserInfoActivity activity;
	UserInfoRefreshRunnable(SettingUserInfoActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.avatarView.removeFromCache();	
	}
}
