/*
 * Plays one growing ripple over a shrunken copy of a bitmap, then removes the view through the
 * activity's window manager. The constructor divides the bitmap size by scale and shows the image
 * unchanged, and start3 sets the ripple centre in scaled coordinates and starts a worker thread.
 * Every 30 ms the thread widens the wave, advances phase, divides amplitude by 1.12 and fades
 * alpha. It then draws into outPixels with renderWave and posts a FrameRefresher to show them.
 * When amplitude falls below 0.01 it calls finishAnimation instead, which posts a ViewRemover.
 */
package com.dorsarix.album.anim.water;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;

public class DrawWaterWaveWithSina extends ImageView implements Runnable {
    Activity activity;
    boolean running = false;
    private int centerX;
    private int centerY;
    /**
     * amplitude also sets how long the ripple lasts: dividing 10 by 1.12 each frame first falls
     * below 0.01 after 61 frames, about 1.8 s of sleeps.
     */
    private float wavelength = 36;
    private float amplitude = 10;
    private float phase;
    /**
     * waveRadius starts at 5 and grows by 5 each frame; radiusSquared is kept in step for the
     * distance test and stays 0 until run's first frame sets it.
     */
    private int waveRadius = 5;
    private int radiusSquared;
    /**
     * alpha applies only to pixels inside the ripple; it drops by 5 a frame, so starting from 255
     * it reaches 0 after 51 frames.
     */
    private int alpha = 255;
    private int[] srcPixels;
    private boolean active = true;
    /**
     * scale divides both bitmap sides and the touch coordinates, and integer division drops the
     * remainder, so a 100-pixel-wide bitmap becomes 33 wide.
     */
    private int scale = 3;
    private Paint paint = new Paint();
    private static final double TWO_PI = 2 * Math.PI;
    int scaledWidth;
    int scaledHeight;
    int outPixels[];

    /**
     * 构造函数
     */
    public DrawWaterWaveWithSina(Activity act, Bitmap srcbm) {
        super(act);
        scaledWidth = srcbm.getWidth() / scale;
        scaledHeight = srcbm.getHeight() / scale;
        this.activity = act;
        outPixels = new int[scaledWidth * scaledHeight];
        srcPixels = new int[scaledWidth * scaledHeight];

        Bitmap sourceBitmap = Bitmap.createScaledBitmap(srcbm, scaledWidth, scaledHeight, false);
        sourceBitmap.getPixels(srcPixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);

        // outPixels starts as a copy of the source, so the first frame shown is the undistorted
        // image.
        for (int i = 0; i < scaledWidth * scaledHeight; i++) {
            outPixels[i] = srcPixels[i];
        }
        setImageBitmap(Bitmap.createBitmap(outPixels, 0, scaledWidth, scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888));
    }

    private void renderWave() {
        // computeWavePoint puts the source x and y in slots 0 and 1 and the distance in slot 2,
        // which renderWave doesn't read.
        int[] tempPixes = new int[3];
        for (int x = 0; x < scaledWidth; x++) {
            for (int y = 0; y < scaledHeight; y++) {
                // Inside the ripple the shifted source colour keeps its RGB and takes the current
                // alpha; outside it the pixel maps to itself and is copied as is, and in either
                // case a source point off the bitmap gives a transparent pixel.
                if (computeWavePoint(x, y, tempPixes)) {
                    if (tempPixes[0] < scaledWidth && tempPixes[1] < scaledHeight
                            && tempPixes[0] >= 0 && tempPixes[1] >= 0) {
                        int c = srcPixels[tempPixes[1] * scaledWidth + tempPixes[0]];
                        // Masking with 0xffffff drops the source alpha, so adding alpha << 24 sets
                        // the new alpha without carrying into the colour bits.
                        int r = c & 0xffffff;
                        outPixels[y * scaledWidth + x] = r + (alpha << 24);
                    } else {
                        outPixels[y * scaledWidth + x] = 0;
                    }
                } else {
                    if (tempPixes[0] < scaledWidth && tempPixes[1] < scaledHeight
                            && tempPixes[0] >= 0 && tempPixes[1] >= 0) {
                        outPixels[y * scaledWidth + x] = srcPixels[tempPixes[1] * scaledWidth + tempPixes[0]];
                    } else {
                        outPixels[y * scaledWidth + x] = 0;
                    }
                }
            }
        }
    }

    private boolean computeWavePoint(int x, int y, int[] point) {
        boolean z = false;
        int dx = x - centerX;
        int dy = y - centerY;
        int distanceSquared = (dx * dx) + (dy * dy);
        // Points beyond the current radius map to themselves, so only the growing disc is
        // distorted.
        if (distanceSquared > radiusSquared) {
            point[0] = x;
            point[1] = y;
            point[2] = 0;
        } else {
            z = true;
            float distance = (float) Math.sqrt((double) distanceSquared);
            // The shift is a sine of distance over wavelength, offset by phase / 2π, times a
            // falloff of 1 at the centre and 0 at the rim; with waveRadius 10 and distance 5 the
            // falloff is 0.5, and the point then moves by dx and dy times amount.
            float amount = amplitude * (float) Math.sin(((distance / wavelength) * TWO_PI) - (phase / TWO_PI));
            amount *= (waveRadius - distance) / ((float) waveRadius);
            point[0] = (int) ((((float) dx) * amount) + ((float) x));
            point[1] = (int) ((((float) dy) * amount) + ((float) y));
            point[2] = (int) distance;
        }
        return z;
    }


    private void finishAnimation() {
        this.active = false;
        if (getParent() != null) {
            // Removal is posted so it runs on the UI thread; with no parent nothing is posted and
            // the loop just ends.
            post(new ViewRemover(this));
        }
    }

    public void start3(int x, int y) {
        // Touch coordinates are divided by scale so the centre lands on the shrunken pixel grid.
        centerX = x / scale;
        centerY = y / scale;
        new Thread(this).start();
    }

    @Override
    public void run() {
        // running is set here, but the loop runs on active, which only finishAnimation clears.
        running = true;
        while (this.active) {
            try {
                Thread.sleep(30);
            } catch (Exception e) {

            }
            this.phase += 5.0f;
            this.waveRadius += 5;
            // Phase and radius have already advanced before this amplitude check ends the
            // animation.
            this.amplitude = (float) (((double) this.amplitude) / 1.12d);
            if (((double) this.amplitude) < 0.01d) {
                finishAnimation();
                break;
            } else {
                if (this.alpha > 0) {
                    this.alpha -= 5;
                } else {
                    this.alpha = 0;
                }
                // radiusSquared is refreshed before renderWave, so the disc test uses this frame's
                // radius.
                this.radiusSquared = this.waveRadius * this.waveRadius;

                long controlTime = System.currentTimeMillis();
                // renderWave fills outPixels on this worker thread, and the post after it hands
                // them to FrameRefresher, which builds the bitmap on the UI thread.
                renderWave();
                //在主线程中更新图片
                post(new FrameRefresher(this));

                // duration covers only the render pass and the post call, and it is printed to
                // standard output on every frame.
                long duration = System.currentTimeMillis() - controlTime;
                System.out.println("duration:" + duration);
                this.postInvalidate();
            }
        }

    }
}
