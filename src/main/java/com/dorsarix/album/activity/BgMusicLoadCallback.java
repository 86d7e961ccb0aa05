/*
 * Download listener for PlayBgMusicRunnable: once the music file is downloaded, it builds a
 * MediaPlayer from the file's local path and starts playback, unless the activity is paused.
 */
package com.dorsarix.album.activity;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dorsarix.album.task.DownloadListener;

class BgMusicLoadCallback implements DownloadListener {
	final PlayBgMusicRunnable parent;

	BgMusicLoadCallback(PlayBgMusicRunnable r) {
		this.parent = r;
	}

	public void onProgress(int currentSize) {
	}

	public void onFinished(String filepath) {
		if (parent.activity.isPaused()) {
			return;
		}

		parent.activity.player = MediaPlayer.create(parent.activity, Uri.parse("file://" + filepath));
		parent.activity.startPlayer();
	}
}
