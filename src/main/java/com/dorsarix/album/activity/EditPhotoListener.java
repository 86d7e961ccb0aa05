/*
 * PlayerControlListener for EditPhotoActivity with all four callbacks empty, so every playback
 * event is ignored.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.PlayerControlListener;

class EditPhotoListener implements PlayerControlListener {
	final EditPhotoActivity activity;
	
	EditPhotoListener(EditPhotoActivity activity) {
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
