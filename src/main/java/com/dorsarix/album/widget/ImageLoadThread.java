/*
 * Decodes an image file on a background thread for an AnimImageView, unless the view has stopped
 * running. The first bitmap is fitted, then the view prepares its transition and loads the given
 * position; later bitmaps are only fitted and stored as nextBitmap.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

import com.dorsarix.album.image.ImageUtil;

class ImageLoadThread extends Thread {

	private final String path;
	private final String key;
	private final int position;
	final AnimImageView imageView;

	ImageLoadThread(final AnimImageView imageView, final String path,
			final String key, final int position) {
		this.imageView = imageView;
		this.path = path;
		this.key = key;
		this.position = position;
	}

	@Override
	public void run() {
		if (!imageView.running)
			return;
		final Bitmap bitmap = ImageUtil.decodeFile(path, null);
		if (imageView.currentBitmap == null) {
			imageView.currentBitmap = imageView.fitBitmap(bitmap, key);
			imageView.prepareTransition();
			imageView.loadImage(position);
		} else {
			imageView.nextBitmap = imageView.fitBitmap(bitmap, key);
		}
	}
}
