/*
 * Callback that delivers a single ready bitmap to its implementer.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
