/*
 * Playback listener for EditStoryActivity; only onStop does anything, calling the activity's
 * onPlaybackStop.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.PlayerControlListener;

class StoryListener implements PlayerControlListener {
	final EditStoryActivity activity;
	
	StoryListener(EditStoryActivity activity) {
		this.activity = activity;
	}
	public void onStart() {
		
	}
	public void onProgress(int progress) {
		
	}
	public void onPause() {
		
	}
	public void onStop() {
		activity.onPlaybackStop();
	}
}
