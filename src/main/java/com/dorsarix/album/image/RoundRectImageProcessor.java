/*
 * Wraps ImageUtil.scaleToRoundRect in an ImageProcessor using a stored radius, border and target
 * size. getShape builds its string from the stored width and height only.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public class RoundRectImageProcessor implements ImageProcessor {

    private float mRadius;
    private float mBorder;
    private int mWidth;
    private int mHeight;

    public RoundRectImageProcessor(float radius, float border, int width, int height) {
        this.mRadius = radius;
        setBorder(border);
        // The width and height are stored as given, with no border subtracted.
        this.mWidth = width;
        this.mHeight = height;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        this.mRadius = radius;
    }

    public void setBorder(float width) {
        this.mBorder = width;
    }

    public float getBorder() {
        return mBorder;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return ImageUtil.scaleToRoundRect(bitmap, mRadius, mBorder, mWidth, mHeight);
    }

    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public String getShape() {
        // The string does not include the radius or the border. Processors that differ only in
        // those fields return the same shape.
        return "round_rect_" + mWidth + "x" + mHeight;
    }

}
