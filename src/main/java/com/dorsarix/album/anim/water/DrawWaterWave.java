/*
 * Animates a water ripple over a bitmap by stepping two height maps with a wave equation and
 * shifting each pixel by the local slope. The constructor copies the source pixels and starts a
 * worker thread. Every 10 ms that thread calls computeRipples, then renderRipples, then
 * postInvalidate, so onDraw paints the pixels array on the UI thread. Drops come in through
 * addDrop, from a touch or from addCenterDrop, and write into bufferB, the current state. The
 * worker and the UI thread share the buffers and pixels with no locking, and stop clears the flag
 * that the loop checks before each pass.
 */
package com.dorsarix.album.anim.water;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public class DrawWaterWave extends View implements Runnable {

    /**
     * bufferA holds the previous height map and bufferB the current one; computeRipples writes the
     * next state into bufferA and then swaps the two references.
     */
    short bufferA[];
    short bufferB[];
    int width;
    int height;
    /**
     * pixels is the frame that onDraw paints; renderRipples fills it from sourcePixels, which
     * keeps the unchanged bitmap in row-major order with width as the stride.
     */
    int pixels[];
    int sourcePixels[];
    boolean running = false;


    /**
     * 构造函数
     *
     * @param context
     * @param bitmap
     */
    public DrawWaterWave(Context context, Bitmap bitmap) {
        super(context);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        bufferA = new short[width * height];
        bufferB = new short[width * height];
        pixels = new int[width * height];
        sourcePixels = new int[width * height];
        //获取像素数据
        bitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height);

        // The animation starts as soon as the view is built, with no separate start call.
        start2();
    }

    /**
     * 启动水波
     */
    public void start2() {
        running = true;
        new Thread(this).start();
    }

    /**
     * 添加涟漪
     *
     * @param x      涟漪X坐标
     * @param y      涟漪Y坐标
     * @param radius 涟漪半径
     * @param depth  涟漪深度
     */
    void addDrop(int x, int y, int radius, int depth) {
        // A drop whose square would cross any edge is ignored, so the loop below stays inside the
        // buffers; with radius 10 on a 100-wide bitmap only x from 10 to 90 is accepted.
        if (x + radius > width || y + radius > height || x - radius < 0 || y - radius < 0) {
            return;
        }
        for (int i = x - radius; i < x + radius; i++) {
            for (int j = y - radius; j < y + radius; j++) {
                // 判断点(i,j)是否在圆心为(x,y)，半径为radius的圆内
                if ((i - x) * (i - x) + (j - y) * (j - y) < radius * radius) {
                    // Points inside the circle are set to -depth rather than added to, so
                    // overlapping drops don't get deeper.
                    bufferB[i + j * width] = (short) -depth;
                }
            }
        }
    }

    /**
     * 添加中心涟漪
     */
    public void addCenterDrop() {
        addDrop(width / 2, height / 2, 10, 50);
    }

    /**
     * 停止水波
     */
    public void stop() {
        running = false;
    }

    /**
     * 计算涟漪
     */
    void computeRipples() {
        short[] tempShort;
        // The first and last rows are skipped so i - width and i + width stay in range; at the
        // left and right edges i - 1 and i + 1 wrap to the neighbouring row.
        for (int i = width; i < width * height - width; i++) {
            // The next height is half the sum of the four neighbours minus the previous height,
            // and the damping line then removes 1/32 of it: neighbours of 40 each and a previous
            // value of 16 give 80 - 16 = 64, then 64 - 2 = 62.
            bufferA[i] = (short) (((bufferB[i - 1] + bufferB[i + 1] + bufferB[i - width] + bufferB[i + width]) >> 1)
                    - bufferA[i]);
            // 指数运算
            bufferA[i] -= bufferA[i] >> 5;
        }
        // After the swap the newest state is bufferB, which renderRipples and addDrop use, and the
        // older array is reused as the previous state on the next pass.
        tempShort = bufferB;
        bufferB = bufferA;
        bufferA = tempShort;
    }

    /**
     * 绘制涟漪
     */
    void renderRipples() {
        // i tracks y * width + x, so it must step once per pixel, skipped ones included, to stay
        // aligned with the row and column.
        int i = width;
        for (int y = 1; y < height - 1; y++) {
            for (int x = 0; x < width; x++) {
                // The horizontal and vertical height differences are the offset into the source
                // image, so a flat area with equal neighbours copies its own pixel.
                int _x = bufferB[i - 1] - bufferB[i + 1];
                int _y = bufferB[i - width] - bufferB[i + width];
                // 超出边界
                if (y + _y < 0) {
                    i++;
                    continue;
                }
                if (y + _y >= height) {
                    i++;
                    continue;
                }
                if (x + _x < 0) {
                    i++;
                    continue;
                }
                if (x + _x >= width) {
                    i++;
                    continue;
                }
                // A pixel whose shifted source falls off the bitmap keeps the value from the last
                // frame, zero at first; the top and bottom rows are never written and stay zero.
                pixels[y * width + x] = sourcePixels[x + _x + ((y + _y) * width)];
                i++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // The array is drawn at the top-left with width as the stride and hasAlpha false.
        canvas.drawBitmap(pixels, 0, width, 0, 0, width, height, false, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //用户触屏时候出现的涟漪
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch drops are only added while the animation is running.
            if (running) {
                addDrop((int) event.getX(), (int) event.getY(), 10, 50);
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void run() {
        while (running) {
            try {
                // The 10 ms sleep is the only pacing, so the frame rate also depends on how long
                // the two passes take.
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            computeRipples();
            renderRipples();
            postInvalidate();
        }
    }
}
