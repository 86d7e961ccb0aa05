package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorsarix.album.image.ImageOptions;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageProcessor;
import com.dorsarix.album.image.ImageShape;

/**
 * AsyncImageView for portraits and photos: a default image until the picture has loaded, the
 * picture clipped to a shape, and an optional white border of the given stroke width.
 */
public class PortraitAsyncImageView extends AsyncImageView {
	private ImageProcessor imageProcessor;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PortraitAsyncImageView(Context context) {
		super(context);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public PortraitAsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public void setImageOptions(ImageOptions options) {
		setOrientationListener(ImageParams.createSized(options.getShape(), options.getWidth(), options.getHeight()));
	}

	public void setImageProcessor(ImageProcessor processor) { imageProcessor = processor; }

	public void setBorderWidth(int width) { borderPaint.setStrokeWidth(width); invalidate(); }

	public void setDefaultResource(int resId) { setPlaceholder(resId == 0 ? null : getResources().getDrawable(resId)); }

	@Override
	protected Bitmap processBitmap(Bitmap bitmap) {
		if (imageProcessor != null && bitmap != null) {
			bitmap = imageProcessor.process(bitmap);
		}
		return super.processBitmap(bitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = borderPaint.getStrokeWidth();
		if (w > 0) {
			if (bitmapProcessor != null && ImageShape.SHAPE_CIRCLE.equals(bitmapProcessor.getShapeName())) {
				canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - w / 2, borderPaint);
			} else {
				canvas.drawRect(w / 2, w / 2, getWidth() - w / 2, getHeight() - w / 2, borderPaint);
			}
		}
	}
}
