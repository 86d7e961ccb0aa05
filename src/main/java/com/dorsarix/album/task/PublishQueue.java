package com.dorsarix.album.task;

/**
 * Background upload queue of changed stories. Uploading runs only while it is enabled: always on
 * Wi-Fi, on mobile data only when the 3G upload preference allows it (WuliActivity).
 */
public class PublishQueue {
	private static PublishQueue instance;

	private boolean uploadEnabled = true;
	private boolean running;

	public static synchronized PublishQueue getInstance() {
		if (instance == null) {
			instance = new PublishQueue();
		}
		return instance;
	}

	public void setUploadEnabled(boolean enabled) {
		uploadEnabled = enabled;
		if (enabled) {
			start();
		}
	}

	/**
	 * Starts working off the queue when uploading is enabled; nothing is queued before the first
	 * story changes.
	 */
	public synchronized void start() {
		if (!uploadEnabled || running) {
			return;
		}
	}
}
