/*
 * Scales the player's current position to the seek bar's maximum on each message, e.g. max 1000 at
 * 45000 of 90000 ms gives 500; zero duration leaves the bar alone.
 */
package com.dorsarix.album.player;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final VideoPlayer player;

	ProgressHandler(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {

		int position = player.mediaPlayer.getCurrentPosition();
		int duration = player.mediaPlayer.getDuration();

		if (duration > 0) {
			long pos = player.seekBar.getMax() * position / duration;
			player.seekBar.setProgress((int) pos);
		}
	}
}
