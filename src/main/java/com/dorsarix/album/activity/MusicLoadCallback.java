/*
 * Download listener paired with LoadMusicRunnable. Once the music file is on disk, it creates a
 * MediaPlayer for the file URI on MovieActivity and starts playback, unless the activity is
 * paused.
 */
package com.dorsarix.album.activity;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dorsarix.album.task.DownloadListener;

class MusicLoadCallback implements DownloadListener {
	final LoadMusicRunnable parent;

	MusicLoadCallback(LoadMusicRunnable r) {
		this.parent = r;
	}

	public void onProgress(int currentSize) {
	}

	public void onFinished(String filepath) {
		if (parent.activity.isPaused()) {
			return;
		}

		parent.activity.mediaPlayer = MediaPlayer.create(parent.activity,
				Uri.parse("file://" + filepath));
		parent.activity.startPlayback();
	}
}
