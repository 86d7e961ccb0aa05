/*
 * Swaps a new bitmap into the crop screen's image view on the handler thread, then counts down the
 * latch that CropSyncRunnable waits on.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;

import com.dorsarix.album.widget.ImageViewTouchBase;

import java.util.concurrent.CountDownLatch;

class CropBitmapUpdater
implements Runnable {
    final CropSyncRunnable outer;
    private final Bitmap bitmap;
    private final CountDownLatch latch;

    CropBitmapUpdater(CropSyncRunnable crop, Bitmap bitmap, CountDownLatch latch) {
        this.outer = crop;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    public void run() {
        // Replaces the bitmap only if it is non-null and differs from the current one; the old
        // bitmap is recycled after the view has switched.
        if (this.bitmap != this.outer.activity.bitmap && this.bitmap != null) {
            ((ImageViewTouchBase) this.outer.activity.imageView).setBitmap(this.bitmap, true);
            this.outer.activity.bitmap.recycle();
            this.outer.activity.bitmap = this.bitmap;
        }
        if (this.outer.activity.imageView.getScale() == 1.0f) {
            ((ImageViewTouchBase) this.outer.activity.imageView).centerImage(true, true);
        }
        this.latch.countDown();
    }
}
