/*
 * ImageView for MovieActivity that draws its image scaled by the scale field around its center. It
 * holds the last bitmap set on it and recycles the previous one when a new bitmap arrives.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

class ZoomImageView extends ImageView {
	final MovieActivity activity;
	Bitmap bitmap;
	float scale;
	Matrix matrix;

	public ZoomImageView(MovieActivity act, Context context) {
		super(context);
		this.activity = act;
		this.matrix = new Matrix();
	}

	public Matrix getZoomMatrix() {
		return matrix;
	}

	public void clearBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		matrix.reset();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			canvas.scale(scale, scale, (this.getWidth() / 2),
					(this.getHeight() / 2));
			super.onDraw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		// clearBitmap runs after the new bitmap is set, so the recycled old bitmap is no longer
		// the view's drawable. clearBitmap also resets the zoom matrix.
		clearBitmap();
		this.bitmap = bm;
	}
}
