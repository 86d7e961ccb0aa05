/*
 * Looks up one image off the main thread and hands it to a LoadCallback on the main thread.
 * doInBackground decodes the options-keyed file from the disk cache chosen by cacheDirKey.
 * onPostExecute then reports that bitmap, or else falls back to the plain-keyed file in the
 * loader's image cache. If both miss, it queues a download request on the ImageLoader worker.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapDecodeTask extends AsyncTask {
    String cacheDirKey;
    LoadCallback callback;
    String groupKey;

    final ImageLoader outer;
    ImageParams options;
    Object tag;
    String url;

    public BitmapDecodeTask(ImageLoader imageLoader, String key,
                            String uri, String dirKey, LoadCallback listener, ImageParams parmas,
                            Object extra) {
        super();
        outer = imageLoader;
        url = uri;
        options = parmas;
        callback = listener;
        groupKey = key;
        tag = extra;
        cacheDirKey = dirKey;
    }

    protected Bitmap decodeBitmap(Void... inputs) {
        Bitmap bitmap;
        DiskCache cache = outer.getDiskCache(cacheDirKey);
        // Locks the same cache monitor that DiskCache.writeBytes uses, so this decode does not
        // overlap a writeBytes call on the same cache.
        synchronized (cache) {
            bitmap = cache.loadBitmapWithOptions(url, options, "ImageLoader url:" + url);
        }
        return bitmap;
    }

    protected void deliverBitmap(Bitmap result) {
        if (result != null) {
            callback.onBitmapLoaded(groupKey, url, result, tag, false);
        } else {
            // Runs on the main thread, and a hit here is reported with the last argument true,
            // unlike the first branch.
            result = outer.imageCache.loadBitmap(url, "ImageLoader url:" + url);
            if (result != null) {
                callback.onBitmapLoaded(groupKey, url, result, tag, true);
            } else {
                outer.enqueueRequest(groupKey, url, callback, options, tag);
            }
        }
    }

    protected Object doInBackground(Object... arg0) {
        return decodeBitmap((Void[]) arg0);
    }

    protected void onPostExecute(Object object) {
        deliverBitmap((Bitmap) object);
    }

    protected void onPreExecute() {
    }
}
