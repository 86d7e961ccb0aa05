/*
 * Player listener that ignores every playback event. bindComments gives one to each audio
 * comment's player button.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.widget.PlayerControlListener;

class EmptyPlayerListener implements PlayerControlListener {
	final StoryFeedAdapter adapter;
	EmptyPlayerListener(final StoryFeedAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onProgress(int progress) {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}
}
