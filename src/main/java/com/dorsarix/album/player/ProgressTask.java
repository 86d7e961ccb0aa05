/*
 * Runs on the timer's thread and, only while playback is active and the seek bar isn't pressed,
 * sends an empty message so the handler updates the bar.
 */
package com.dorsarix.album.player;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
	final VideoPlayer player;

	ProgressTask(VideoPlayer instance) {
		player = instance;
	}

	@Override
	public void run() {
		if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()
				&& !player.seekBar.isPressed()) {
			player.progressHandler.sendEmptyMessage(0);
		}
	}
}
