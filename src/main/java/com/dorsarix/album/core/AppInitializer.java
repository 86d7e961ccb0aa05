/*
 * Eagerly created singleton. init stores the given context, and a later call replaces it.
 */
package com.dorsarix.album.core;

import android.content.Context;

/**
 * Process-wide start-up hook: WuliApplication hands it the application context first thing in
 * onCreate.
 */
public class AppInitializer {
	/**
	 * Created when the class loads, so getInstance never returns null and needs no lock.
	 */
	private static final AppInitializer instance = new AppInitializer();

	private Context context;

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}
}
