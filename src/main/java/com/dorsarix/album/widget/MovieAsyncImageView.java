/*
 * Async image view whose showBitmap override only passes the bitmap to the parent, so it behaves
 * like its base.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class MovieAsyncImageView extends AsyncImageView {

    public MovieAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showBitmap(Bitmap bitmap) {
        super.showBitmap(bitmap);
    }
}
