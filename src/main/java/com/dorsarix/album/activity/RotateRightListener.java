/*
 * Rotates the crop bitmap with ImageUtil.rotate using code 2, shows it through a new
 * CropImageModel, then reruns the activity's crop setup for the rotated image.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.util.cropimage.CropImageModel;
import com.dorsarix.album.widget.ImageViewTouchBase;

class RotateRightListener implements View.OnClickListener {
	final CropImageActivity activity;
	
	RotateRightListener(CropImageActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.bitmap = ImageUtil.rotate(
				activity.bitmap, 2);
		CropImageModel rotated = new CropImageModel(
				activity.bitmap);
		((ImageViewTouchBase) activity.imageView).setRotatedImage(rotated,
				true);
		activity.cropSetupRunnable.run();
	}
}
