package com.dorsarix.album.activity;

import android.content.Intent;

/**
 * The delayed step that opens HomeActivity and closes the splash screen.
 */
class SplashHomeRunnable implements Runnable{
	final SplashCheckRunnable owner;
	SplashHomeRunnable(SplashCheckRunnable runnable){
		owner = runnable;
	}
	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(owner.activity, HomeActivity.class);
		owner.activity.startActivityWithTransition(intent,2130968584,2130968581);
		owner.activity.finish();
	}
}
