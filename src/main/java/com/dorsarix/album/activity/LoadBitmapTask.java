/*
 * Loads one image file on a background thread for a ZoomImageView. doInBackground decodes a
 * sampled bitmap, then onPostExecute has MovieActivity prepare the bitmap and show it on that
 * view.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorsarix.album.image.ImageUtil;

class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
	String path;
	ZoomImageView imageView;
	final MovieActivity activity;

	public LoadBitmapTask(MovieActivity act, ZoomImageView imageView,
			String imgPath) {
		this.activity = act;
		this.path = imgPath;
		this.imageView = imageView;
	}

	@Override
	protected void onPreExecute() {
	}

	protected Bitmap loadBitmap(Void... params) {
		Bitmap bmp = ImageUtil.decodeSampledBitmap(path,
				activity.imageScaler, activity.tag + path);

		return bmp;
	}

	protected void applyBitmap(Bitmap bmp) {
		// A failed decode gives null, and then nothing is prepared or shown, so the view keeps its
		// previous image.
		if (bmp != null) {
			bmp = activity.prepareBitmap(imageView, bmp, path);
			activity.showBitmap(imageView, bmp);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bmp) {
		applyBitmap(bmp);
	}
}
