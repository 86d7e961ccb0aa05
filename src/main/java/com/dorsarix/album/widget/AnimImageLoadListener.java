/*
 * Receives load results for an AnimImageView and fills its two bitmap slots. The first bitmap that
 * arrives is fitted and becomes currentBitmap, then prepareTransition runs and loadImage is called
 * with the position fixed at construction. Bitmaps that arrive after that are fitted and held as
 * nextBitmap. The finished-load and started-load callbacks both follow this path, and failures and
 * cancellations do nothing.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.LoadCallback;

class AnimImageLoadListener implements LoadCallback {
    final AnimImageView view;

    private final int position;
    AnimImageLoadListener(AnimImageView view, int position) {
        this.view = view;
        this.position = position;
    }
    @Override
    public void onBitmapLoaded(String key, String url, Bitmap bitmap, Object tag, boolean sync) {
        if (view.currentBitmap == null) {
            view.currentBitmap = view.fitBitmap(bitmap, url);
            view.prepareTransition();
            view.loadImage(position);
        } else {
            view.nextBitmap = view.fitBitmap(bitmap, url);
        }
    }

    @Override
    public void onLoadFailed(String key, String url, Object tag) {
    }

    @Override
    public void onLoadStarted(String key, String url, String type, Object tag) {
        if (view.running) {
            // Only while the view is running, the bitmap is read straight from the image cache
            // with the view's downloadTag, without waiting for the finished-load callback.
            Bitmap bitmap = ImageLoader.getInstance().getImageCache().loadBitmap(url, view.downloadTag);
            if (view.currentBitmap == null) {
                view.currentBitmap = view.fitBitmap(bitmap, url);
                view.prepareTransition();
                view.loadImage(position);
            } else {
                view.nextBitmap = view.fitBitmap(bitmap, url);
            }
        }
    }

    @Override
    public void onLoadCancelled(String key, String url, Object tag) {
    }
}
