/*
 * Runs on the UI thread after each frame is posted, wrapping the wave view's current outPixels in
 * a new ARGB_8888 bitmap with scaledWidth as the stride and setting it as the view's image.
 */
package com.dorsarix.album.anim.water;

import android.graphics.Bitmap;

class FrameRefresher implements Runnable {
    final DrawWaterWaveWithSina wave;

    FrameRefresher(DrawWaterWaveWithSina dwwws) {
        wave = dwwws;
    }

    public void run() {
        wave.setImageBitmap(Bitmap.createBitmap(wave.outPixels, 0, wave.scaledWidth, wave.scaledWidth, wave.scaledHeight, Bitmap.Config.ARGB_8888));
    }
}
