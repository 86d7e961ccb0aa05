/*
 * Callback that CImageView fires each time it applies a bitmap.
 */
package com.dorsarix.album.widget.cover;

public interface CoverImageLoader {
    public void onBitmapApplied();
}
