/*
 * A CImageView whose refreshCover applies a rotation when the image is already cached. Then, only
 * on the first call, it either shows a placeholder or requests a load if no bitmap is present yet.
 */
package com.dorsarix.album.widget.cover;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorsarix.album.image.BitmapCache;

public class CoverImageView extends CImageView {

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverImageView(Context context) {
        super(context);
    }

    /**
     * Synchronized on this view, so two concurrent refreshes cannot both get past the requested
     * check.
     */
    public synchronized void refreshCover(boolean autoLoading,
                                          int imageRotation) {
        // only rotate when the image is already cached
        if ((!TextUtils.isEmpty(imageUrl) ? BitmapCache.getInstance().get(buildCacheKey(imageUrl)) : null) != null) {
            // Skipped when the URL is empty or the cache has no entry under its key, so uncached
            // images keep their current rotation.
            setImageRotation(imageRotation);
        }

        // requested is inherited. Once the first call sets it, later calls only update the
        // rotation and never load again.
        if (requested)
            return;
        requested = true;

        if (this.bitmap == null) {
            // autoLoading false means only the placeholder appears and no load is requested.
            if (!autoLoading) {
                showPlaceholder();
            } else {
                requestLoad();
            }
        }
    }
}
