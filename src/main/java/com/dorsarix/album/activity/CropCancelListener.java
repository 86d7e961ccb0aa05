/*
 * Cancel button for the crop screen: reports RESULT_CANCELED and closes CropImageActivity without
 * saving.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.view.View;

class CropCancelListener implements View.OnClickListener {
	final CropImageActivity activity;
	
	CropCancelListener(CropImageActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
