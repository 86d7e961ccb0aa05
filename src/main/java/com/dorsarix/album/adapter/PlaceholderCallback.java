/*
 * Every PlayerControlListener callback here has an empty body, so start, progress, pause and stop
 * events do nothing; it only keeps the StoryPagerAdapter it was built with.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.widget.PlayerControlListener;

class PlaceholderCallback implements PlayerControlListener {
	final StoryPagerAdapter adapter;
	PlaceholderCallback(StoryPagerAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onStart() {}
	
	@Override
	public void onProgress(int durTime) {}
	
	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onStop() {}
	
}
