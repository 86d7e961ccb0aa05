/*
 * Starts a new ImportPhotosTask for the given paths each time it runs, on whatever thread calls
 * run.
 */
package com.dorsarix.album.activity;

class UploadRunnable implements Runnable {
	
	final HomeActivity activity;
	private final String[] paths;
	

	UploadRunnable(HomeActivity activity, String[] paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public void run() {
		new ImportPhotosTask(activity, paths).execute();
	}
}
