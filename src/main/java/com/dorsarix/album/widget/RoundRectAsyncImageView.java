package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dorsarix.album.image.ImageShape;
import com.dorsarix.album.image.RoundRectShape;

/**
 * AsyncImageView whose picture is cropped to the view's laid-out size with rounded corners of the
 * given radius (0 gives square corners). A mask shape clips all it draws (photo, placeholder or
 * resource image); a mark is a coloured dot in the top right corner.
 */
public class RoundRectAsyncImageView extends AsyncImageView {
	private final RoundRectShape roundRect = new RoundRectShape(0, 0, 0, 0);
	private ImageShape mask;
	private Bitmap maskBitmap;
	private final Paint maskPaint = new Paint();
	private boolean markVisible;
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundRectAsyncImageView(Context context) {
		super(context);
	}

	public RoundRectAsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCornerRadius(float radius) {
		roundRect.setRadius(radius);
		setBitmapProcessor(roundRect);
	}

	@Override
	protected Bitmap processBitmap(Bitmap bitmap) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (bitmapProcessor == roundRect && lp != null) {
			roundRect.setSize(lp.width > 0 ? lp.width : getWidth(), lp.height > 0 ? lp.height : getHeight());
		}
		return super.processBitmap(bitmap);
	}

	public void setMask(ImageShape mask) {
		this.mask = mask;
		maskBitmap = null;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		maskBitmap = null;
	}

	public void setMarkVisible(boolean visible) {
		markVisible = visible;
		invalidate();
	}

	public void setMarkColor(int color) {
		markPaint.setColor(color);
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (mask == null || w <= 0 || h <= 0) {
			super.draw(canvas);
		} else {
			// The mask is the shape applied to a solid bitmap; drawn DST_IN over the layer it keeps
			// only the pixels inside the shape.
			if (maskBitmap == null) {
				Bitmap solid = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				solid.eraseColor(Color.BLACK);
				maskBitmap = mask.transform(solid);
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			}
			int layer = canvas.saveLayer(0, 0, w, h, null);
			super.draw(canvas);
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
			canvas.restoreToCount(layer);
		}
		if (markVisible) {
			float r = w / 16f;
			canvas.drawCircle(w - 2 * r, 2 * r, r, markPaint);
		}
	}
}
