/*
 * Posts a CropBitmapUpdater with the current bitmap to the activity handler and blocks the calling
 * thread until it finishes. Only after that does it run the activity's crop setup.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropSyncRunnable
implements Runnable {
    final CropImageActivity activity;

    CropSyncRunnable(CropImageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap bitmap = this.activity.bitmap;
        this.activity.handler.post(new CropBitmapUpdater(this, bitmap, latch));
        try {
            latch.await();
            this.activity.cropSetupRunnable.run();
            return;
        }
        catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, and crop setup is skipped.
            throw new RuntimeException(e);
        }
    }
}
