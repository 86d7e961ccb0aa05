/*
 * ImageView that paints only one horizontal band of its bitmap, moved to its own top-left corner,
 * so each split window shows its part of the screenshot.
 */
package com.dorsarix.album.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView to support two rects from the original image
 */
class SplitImageView extends ImageView {
    final SplitAnimation owner;
    private Paint paint;

    // source & dest rect
    private Rect srcRect, dstRect;

    /**
     * Must be called before the first draw. The source is rows start to stop of the bitmap, and
     * the destination is the same size at y=0, so for start 960 and stop 1920 the band is drawn
     * into rows 0-960.
     */
    public void setSplitRects(int width, int start, int stop) {
        this.srcRect = new Rect(0, start, width, stop);
        this.dstRect = new Rect(0, 0, width, stop - start);
    }

    public SplitImageView(SplitAnimation ownerInstance, Context ctx) {
        super(ctx);
        owner = ownerInstance;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Only a BitmapDrawable yields a bitmap to crop. Anything else, or no drawable, is drawn
        // the normal ImageView way.
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        if(drawable != null && drawable instanceof BitmapDrawable){
           bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        // If no drawable was set another method on the class has been used to change the
        //  bitmap
        if (bitmap == null) {
            super.onDraw(canvas);
        } else {
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }
}
