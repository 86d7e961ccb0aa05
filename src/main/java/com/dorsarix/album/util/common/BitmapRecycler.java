package com.dorsarix.album.util.common;

import android.graphics.Bitmap;
import android.os.Looper;

public class BitmapRecycler {
	private BitmapRecycler() {
	}

	/**
	 * Views may only be captured on the thread that owns them, the main thread.
	 */
	public static void checkState() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("views must be captured on the main thread");
		}
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
