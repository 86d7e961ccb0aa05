/*
 * Works only on urls that contain "!px" and whose file is already in the disk cache. For each size
 * in SIZES it replaces the text after the last "!px" and skips variants that already exist or
 * equal the url. It decodes the cached source at most once, scales it to fit the size, and writes
 * a JPEG under the variant url.
 */
package com.dorsarix.album.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsarix.album.image.DiskCache;
import com.dorsarix.album.image.ImageFactory;
import com.dorsarix.album.image.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Writes the smaller "!pxN" variants of a cached "!px640" image into the disk cache, so the
 * thumbnail lookups of AsyncImageView find them without a download.
 */
public class ThumbnailCache {
	private static final int[] SIZES = { 320, 100 };

	public static void generateThumbnails(String url) {
		int mark = url == null ? -1 : url.lastIndexOf("!px");
		if (mark < 0) {
			return;
		}
		DiskCache cache = ImageLoader.getInstance().getImageCache();
		String path = cache.getFilePath(url);
		if (!new File(path).exists()) {
			return;
		}
		Bitmap source = null;
		for (int size : SIZES) {
			String thumbUrl = url.substring(0, mark) + "!px" + size;
			if (thumbUrl.equals(url) || new File(cache.getFilePath(thumbUrl)).exists()) {
				continue;
			}
			if (source == null && (source = BitmapFactory.decodeFile(path)) == null) {
				return;
			}
			// The scale fits the longer side to the size and never enlarges: 1280x960 at size 320
			// gives 0.25, so 320x240.
			float scale = Math.min(1f, (float) size / Math.max(source.getWidth(), source.getHeight()));
			Bitmap thumb = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
					Math.max(1, (int) (source.getHeight() * scale)), true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			cache.writeBytes(thumbUrl, out.toByteArray());
			// createScaledBitmap can return the source itself at scale 1, and the source must
			// survive for the next size; it is recycled once, at the end.
			if (thumb != source) {
				ImageFactory.recycle(thumb);
			}
		}
		if (source != null) {
			ImageFactory.recycle(source);
		}
	}
}
