package com.dorsarix.album.util.cropimage;

import android.graphics.Bitmap;

/**
 * The bitmap a crop view shows. Rotation is applied to the bitmap itself before it gets here.
 */
public class CropImageModel {
	private final Bitmap bitmap;

	public CropImageModel(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
