/*
 * Starts downloading the story's music URL for PlayBgMusicActivity, and BgMusicLoadCallback starts
 * playback once the file has been downloaded.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.MusicDownloader;

class PlayBgMusicRunnable implements Runnable {
	final PlayBgMusicActivity activity;

	PlayBgMusicRunnable(PlayBgMusicActivity act) {
		this.activity = act;
	}

	public void run() {
		MusicDownloader downloader = new MusicDownloader(activity.story.getMusicUrl(), new BgMusicLoadCallback(this));

		downloader.download();
	}
}
