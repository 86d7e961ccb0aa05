/*
 * PlayerControlListener for GalleryActivity whose four callbacks do nothing, so every playback
 * event is ignored.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.PlayerControlListener;

class GalleryListener implements PlayerControlListener {
	final GalleryActivity activity;
	
	GalleryListener(GalleryActivity activity) {
		super();
		this.activity = activity;
	}
	public void onStart() {
		
	}
	public void onProgress(int progress) {
		
	}
	public void onPause() {
		
	}
	public void onStop() {
		
	}
}
