/*
 * Starts downloading the story's music URL, and MusicLoadCallback reports back to the same
 * MovieActivity when the file is ready.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.MusicDownloader;

class LoadMusicRunnable implements Runnable {
	final MovieActivity activity;

	LoadMusicRunnable(MovieActivity act) {
		this.activity = act;
	}

	public void run() {
		MusicDownloader downloader = new MusicDownloader(activity.story.getMusicUrl(),
				new MusicLoadCallback(this));

		downloader.download();
	}
}
