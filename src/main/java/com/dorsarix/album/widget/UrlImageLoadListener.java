/*
 * Adapts image loader callbacks to a UrlTouchImageView, running view work directly when called on
 * the thread whose id is UrlTouchImageView.mainThreadId and posting a runnable to the view's
 * handler otherwise. A started load decodes the temporary file through BitmapLoadTask, a finished
 * load reaches onImageLoaded, and cancellation and failure are ignored.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

import com.dorsarix.album.image.LoadCallback;

class UrlImageLoadListener implements LoadCallback {

    final UrlTouchImageView view;

    UrlImageLoadListener(UrlTouchImageView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(String url, String filePath, Bitmap bitmap,
            Object args, boolean fromCache) {
        if (Thread.currentThread().getId() == UrlTouchImageView.mainThreadId) {
            this.view.onImageLoaded(url, filePath, bitmap, args, fromCache);
        } else {
            this.view.handler.post(new BitmapLoadedRunnable(this, url, filePath,
                    bitmap, args, fromCache));
        }
    }

    @Override
    public void onLoadCancelled(String url, String filePath, Object args) {
    }

    @Override
    public void onLoadFailed(String url, String filePath, Object args) {
    }

    @Override
    public void onLoadStarted(String url, String filePath, String tempFile,
            Object args) {
        if (Thread.currentThread().getId() == UrlTouchImageView.mainThreadId) {
            // The temporary file becomes the path to decode and filePath becomes the task's key.
            new BitmapLoadTask(this.view, null, tempFile, filePath, null)
                    .execute();
        } else {
            this.view.handler.post(new UrlFileLoadRunnable(this, tempFile,
                    filePath));
        }
    }
}
