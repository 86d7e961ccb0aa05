/*
 * Opens HomeActivity with a right-in, left-out transition, then finishes the splash screen;
 * SplashHandler posts it 1.5 s after message 0.
 */
package com.dorsarix.album.activity;

import android.content.Intent;

import com.dorsarix.album.R;

class SplashHomeDelayRunnable implements Runnable{
	final SplashHandler owner;
	SplashHomeDelayRunnable(SplashHandler owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		Intent i = new Intent();
		i.setClass(owner.activity, HomeActivity.class);
		owner.activity.startActivityWithTransition(i,R.anim.right_in,R.anim.left_out);
		owner.activity.finish();
	}
}
