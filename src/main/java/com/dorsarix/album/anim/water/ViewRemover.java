/*
 * Posted once when the ripple ends, it removes the wave view through its activity's window manager
 * on the UI thread.
 */
package com.dorsarix.album.anim.water;

class ViewRemover implements Runnable {
    final DrawWaterWaveWithSina wave;

    ViewRemover(DrawWaterWaveWithSina dwwws) {
        this.wave = dwwws;
    }

    public void run() {
        this.wave.activity.getWindowManager().removeView(this.wave);
    }
}
