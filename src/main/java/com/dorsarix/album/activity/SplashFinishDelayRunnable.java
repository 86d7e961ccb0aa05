/*
 * Finishes the splash activity when run; SplashHandler posts it 2 seconds after the failure toast.
 */
package com.dorsarix.album.activity;

class SplashFinishDelayRunnable implements Runnable {

	final SplashHandler owner;
	SplashFinishDelayRunnable(SplashHandler owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.finish();
	}

}
