/*
 * Each run adds exactly one to HomeStoryAdapter's progress through addProgress(1), whatever
 * entityId it was created with.
 */
package com.dorsarix.album.adapter;

/**
 * Runs on its own thread for one entity of the timeline and counts it into the adapter's
 * progress when done.
 */
class BackgroundTask implements Runnable {
	final HomeStoryAdapter adapter;
	private final String entityId;

	BackgroundTask(HomeStoryAdapter adapter, String entityId) {
		this.adapter = adapter;
		this.entityId = entityId;
	}

	@Override
	public void run() {
		adapter.addProgress(1);
	}
}
