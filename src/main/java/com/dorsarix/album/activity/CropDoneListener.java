/*
 * Done button for the crop screen: saves the cropped image, and if saving throws, just closes the
 * activity.
 */
package com.dorsarix.album.activity;

import android.view.View;

class CropDoneListener implements View.OnClickListener {
	final CropImageActivity activity;
	
	CropDoneListener(CropImageActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			activity.saveCroppedImage();
		} catch (Exception e) {
			activity.finish();
		}
	}
}
