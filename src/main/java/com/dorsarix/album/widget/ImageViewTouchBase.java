package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorsarix.album.util.cropimage.CropImageModel;

/**
 * Image view that fits its bitmap (base matrix) and lets it be zoomed and panned on top of that
 * (supplementary matrix).
 */
public class ImageViewTouchBase extends ImageView {
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private float maxZoom = 1F;
	private Runnable layoutRunnable;
	protected Handler handler = new Handler();
	protected CropImageModel displayedBitmap = new CropImageModel(null);
	protected int boundLeft, boundTop, boundRight, boundBottom;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		boundLeft = left;
		boundTop = top;
		boundRight = right;
		boundBottom = bottom;
		// An image set before the first layout is shown now that the view has a size.
		Runnable r = layoutRunnable;
		if (r != null) {
			layoutRunnable = null;
			r.run();
		}
		if (displayedBitmap.getBitmap() != null) {
			computeBaseMatrix(displayedBitmap.getBitmap(), baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	public void setBitmap(Bitmap bitmap, boolean resetSupp) {
		setRotatedImage(new CropImageModel(bitmap), resetSupp);
	}

	public void setRotatedImage(CropImageModel model, boolean resetSupp) {
		if (getWidth() <= 0) {
			layoutRunnable = new ImageSetRunnable(this, model, resetSupp);
			return;
		}
		Bitmap bitmap = model.getBitmap();
		if (bitmap != null) {
			computeBaseMatrix(bitmap, baseMatrix);
			maxZoom = Math.max((float) bitmap.getWidth() / getWidth(), (float) bitmap.getHeight() / getHeight()) * 4;
		} else {
			baseMatrix.reset();
			maxZoom = 1F;
		}
		setImageBitmap(bitmap);
		displayedBitmap = model;
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	/** Fits the bitmap into the view, magnifying at most three times, and centres it. */
	private void computeBaseMatrix(Bitmap bitmap, Matrix matrix) {
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		float scale = Math.min(Math.min(getWidth() / w, 3F), Math.min(getHeight() / h, 3F));
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** Centres the image on an axis where it is smaller than the view, else closes gaps at the edges. */
	public void centerImage(boolean horizontal, boolean vertical) {
		Bitmap bitmap = displayedBitmap.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	public float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		centerImage(true, true);
	}

	protected void zoomToAnimated(float scale, float centerX, float centerY, float durationMs) {
		float oldScale = getScale();
		handler.post(new ImageScrollRunnable(this, durationMs, System.currentTimeMillis(), oldScale,
				(scale - oldScale) / durationMs, centerX, centerY));
	}

	protected void zoomIn() {
		if (getScale() >= maxZoom || displayedBitmap.getBitmap() == null) {
			return;
		}
		suppMatrix.postScale(1.25F, 1.25F, getWidth() / 2F, getHeight() / 2F);
		setImageMatrix(getImageViewMatrix());
	}

	/** Zooms out by 1.25, but never below the fitted size. */
	protected void zoomOut() {
		if (displayedBitmap.getBitmap() == null) {
			return;
		}
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;
		if (getScale() / 1.25F < 1F) {
			suppMatrix.setScale(1F, 1F, cx, cy);
		} else {
			suppMatrix.postScale(1F / 1.25F, 1F / 1.25F, cx, cy);
		}
		setImageMatrix(getImageViewMatrix());
		centerImage(true, true);
	}

	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
