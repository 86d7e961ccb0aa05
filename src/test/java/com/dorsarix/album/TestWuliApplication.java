/*
 * Sets the shadow external storage state to mounted before the app's own start-up runs.
 */
package com.dorsarix.album;

import android.os.Environment;


import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as on a phone with its SD card mounted: Robolectric starts every test with external
 * storage removed, and the app's caches are made once per process from that state.
 */
public class TestWuliApplication extends WuliApplication {

	@Override
	public void onCreate() {
		// Must come before super.onCreate, where the app's caches are made from this state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
