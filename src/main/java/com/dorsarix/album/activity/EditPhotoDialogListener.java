/*
 * PlayerControlListener for EditPhotoActivity whose callbacks are all empty, so start, progress,
 * pause and stop events are ignored.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.PlayerControlListener;

class EditPhotoDialogListener implements PlayerControlListener {
	final EditPhotoActivity activity;
	
	EditPhotoDialogListener(EditPhotoActivity activity) {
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
