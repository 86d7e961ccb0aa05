package com.dorsarix.album.activity;

import android.content.Intent;

/**
 * Opens HomeActivity with the splash transition and ends the splash screen.
 */
class SplashHomeDelayRunnable implements Runnable{
	final SplashHandler owner;
	SplashHomeDelayRunnable(SplashHandler owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		Intent i = new Intent();
		i.setClass(owner.activity, HomeActivity.class);
		owner.activity.startActivityWithTransition(i,2130968584,2130968581);
		owner.activity.finish();
	}
}
