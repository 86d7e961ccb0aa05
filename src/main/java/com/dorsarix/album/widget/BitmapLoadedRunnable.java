/*
 * Carries the arguments of a finished image load so that UrlImageLoadListener can post them to the
 * view's handler, which then calls the view's onImageLoaded on the handler's thread instead of the
 * loader's thread.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

class BitmapLoadedRunnable implements Runnable {
    final UrlImageLoadListener listener;
    private final Object tag;
    private final boolean fromCache;
    private final String url;
    private final String key;
    private final Bitmap bitmap;

    BitmapLoadedRunnable(UrlImageLoadListener listener, String url,
            String key, Bitmap bitmap, Object tag, boolean fromCache) {
        this.listener = listener;
        this.url = url;
        this.key = key;
        this.bitmap = bitmap;
        this.tag = tag;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        this.listener.view.onImageLoaded(this.url, this.key, this.bitmap, this.tag,
                this.fromCache);
    }
}
