/*
 * Async image view that centers a landscape bitmap inside the view before it is applied, upscaling
 * it to the target width when it is narrower and keeping its aspect ratio; portrait bitmaps are
 * center-cropped when shown.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GalleryAsyncImageView extends AsyncImageView {
    public GalleryAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // upscales an image narrower than the target width; null when no scaling is needed
    private Bitmap scaleBitmap(Bitmap image){
        // The target width comes from the orientation listener when one is set, else from the
        // view's own width.
        int width = orientationListener != null ? orientationListener.getWidth() : getWidth();
        Bitmap bitmap;
        if(image.getWidth() < width){
            // Height keeps the ratio: a 400x300 image scaled to 800 wide gets 800*300/400 = 600.
            bitmap = Bitmap.createScaledBitmap(image, width, width * image.getHeight() / image.getWidth(), true);
        }else{
            return null;
        }
        return bitmap;
    }

    @Override
    protected void applyBitmap(Bitmap bitmap, boolean cancelTransition, boolean invalidate) {
        if(bitmap != null && bitmap.getWidth() > bitmap.getHeight()){
            setScaleType(ScaleType.CENTER_INSIDE);
            Bitmap image = scaleBitmap(bitmap);
            if(image != null) {
                // Recycles the original only when a distinct scaled copy has replaced it.
                if(image != bitmap) bitmap.recycle();
                bitmap = image;
            }
        }
        super.applyBitmap(bitmap, cancelTransition, invalidate);
    }

    @Override
    protected void showBitmap(Bitmap bitmap) {
        if(bitmap.getWidth() > bitmap.getHeight()){
            setScaleType(ScaleType.CENTER_INSIDE);
        }else {
            setScaleType(ScaleType.CENTER_CROP);
        }
        super.showBitmap(bitmap);
    }
}
