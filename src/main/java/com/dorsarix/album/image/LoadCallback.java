/*
 * Receives load outcomes. onBitmapLoaded's last argument is true when BitmapDecodeTask's fallback
 * read of the plain image cache succeeded.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public interface LoadCallback {
    void onLoadStarted(String group, String url, String tag,
                       Object callbackParam);

    void onBitmapLoaded(String group, String url, Bitmap result, Object callbackParam, boolean fromMem);

    void onLoadCancelled(String group, String url, Object callbackParam);

    void onLoadFailed(String group, String url, Object callbackParam);
}
