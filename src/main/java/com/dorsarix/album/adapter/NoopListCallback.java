/*
 * Implements PlayerControlListener with empty start, progress, pause and stop callbacks, so every
 * player event is ignored; it keeps the StoryPagerAdapter given at construction.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.widget.PlayerControlListener;

class NoopListCallback implements PlayerControlListener {
	final StoryPagerAdapter adapter;
	NoopListCallback(StoryPagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onProgress(int durTime) {
		
	}
	
	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onStop() {
		
	}
	
}
