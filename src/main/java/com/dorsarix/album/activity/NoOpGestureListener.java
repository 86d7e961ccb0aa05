/*
 * Every PlayerControlListener callback is empty, so start, progress, pause and stop of this button
 * change nothing on screen; the constructor only stores the activity.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.PlayerControlListener;

/**
 * Playback events of a photo's voice memo button; nothing to do.
 */
class NoOpGestureListener implements PlayerControlListener {
	final RecordsMovieActivity activity;

	NoOpGestureListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}
}
