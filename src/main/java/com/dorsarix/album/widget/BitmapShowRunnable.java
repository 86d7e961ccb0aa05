/*
 * Runnable that carries a bitmap fixed at construction into AsyncImageView2.onBitmapLoaded with
 * false, so the delivery can be posted to a handler.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

class BitmapShowRunnable implements Runnable {
    final AsyncImageView2 view;
    private final Bitmap bitmap;

    BitmapShowRunnable(AsyncImageView2 view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.onBitmapLoaded(bitmap, false);
    }
}
