/*
 * Carries a bitmap to CropImageActivity.saveOutput, so the save can be handed over as a Runnable
 * and run later.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;

class UpdateBitmapRunnable
implements Runnable {
    final CropImageActivity activity;
    private final Bitmap bitmap;

    UpdateBitmapRunnable(CropImageActivity actvity, Bitmap image) {
        this.activity = actvity;
        this.bitmap = image;
    }

    public void run() {
        this.activity.saveOutput(this.bitmap);
    }
}
