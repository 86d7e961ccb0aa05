/*
 * Posted to the view's handler so that a BitmapLoadTask for the file at url is created and
 * executed on the handler's thread, with no cache key or preset bitmap.
 */
package com.dorsarix.album.widget;

class UrlFileLoadRunnable implements Runnable {
    private final String url;
    private final String key;
    final UrlImageLoadListener listener;

    UrlFileLoadRunnable(UrlImageLoadListener listener, String url, String key) {
        this.listener = listener;
        this.url = url;
        this.key = key;
    }

    @Override
    public void run() {
        new BitmapLoadTask(this.listener.view, null, this.url, this.key, null)
                .execute();
    }
}
