/*
 * Draws a view into a new bitmap of the given config, returning null for a zero-sized view or when
 * creating or drawing fails, out-of-memory errors included.
 */
package com.dorsarix.album.widget.homeflip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewCapture {
	private ViewCapture() {
	}

	public static Bitmap capture(View view, Bitmap.Config config) {
		
			int width = view.getWidth();
			int height = view.getHeight();
			
			if (view == null || width <= 0 || height <= 0)
				return null;

			Bitmap bitmap = null;
			try {
				bitmap = Bitmap.createBitmap(width, height, config);
				Canvas canvas = new Canvas(bitmap);
				view.draw(canvas);
			} catch (Throwable e) {
				bitmap = null;
			}
		return bitmap;
	}
}
