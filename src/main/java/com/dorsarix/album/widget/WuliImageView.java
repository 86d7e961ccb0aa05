/*
 * Resizes each bitmap before display toward the size reported by orientationListener. It scales up
 * only when the image is smaller than that size along the matching side, and keeps the aspect
 * ratio when it does so. Otherwise it keeps the original size.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class WuliImageView extends AsyncImageView {
    
    public WuliImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        if (orientationListener != null) {
            //newWidth
            int newW = orientationListener.getWidth();
            //newHeight
            int newH = orientationListener.getHeight();
            
            //originalWidth
            int oldW = bitmap.getWidth();
            //originalHeight
            int oldH = bitmap.getHeight();
            
            if (oldW> oldH) {
                // Landscape shorter than the target height is scaled to that height, e.g. 800x400
                // toward height 600 becomes 1200x600.
                if (oldH < newH) {
                    newW = oldW*newH/oldH;
                } else {
                    newW = oldW;
                    newH = oldH;
                }
            } else if (oldW == oldH) {
                // A square image narrower than the target width takes the listener's width and
                // height as given, which need not be square.
                if (oldW >= newW) {
                    newW = oldW;
                    newH = oldH;
                }
            } else if (oldW < newW) {
                // Portrait narrower than the target width is scaled to that width, e.g. 300x600
                // toward width 480 becomes 480x960; integer division truncates.
                newH = oldH*newW/oldW;
            } else {
                newW = oldW;
                newH = oldH;
            }
            
            if (newW != oldW || newH != oldH) {
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
                // The original is recycled only when createScaledBitmap returned a new object.
                if (newBitmap != bitmap) {
                    bitmap.recycle();
                }
                
                bitmap = newBitmap;
            }
        }
        return bitmap;

    }

    @Override
    protected void applyBitmap(Bitmap bitmap, boolean circle, boolean toggle) {
        super.applyBitmap(bitmap, circle, toggle);
    }
    
}
