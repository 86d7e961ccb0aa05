/*
 * Opens HomeActivity with a slide transition and finishes the splash screen; SplashCheckRunnable
 * posts it 1.5 s after the check when not on Wi-Fi.
 */
package com.dorsarix.album.activity;

import android.content.Intent;

import com.dorsarix.album.R;

class SplashHomeRunnable implements Runnable{
	final SplashCheckRunnable owner;
	SplashHomeRunnable(SplashCheckRunnable runnable){
		owner = runnable;
	}
	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(owner.activity, HomeActivity.class);
		owner.activity.startActivityWithTransition(intent,R.anim.right_in,R.anim.left_out);
		owner.activity.finish();
	}
}
