/*
 * Wraps a bitmap transform in an ImageProcessor that passes its stored radius, border and target
 * size to ImageUtil.scaleCropRoundRect. The constructor stores the size reduced by the border.
 * getShape reports a string built from the same fields.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public class PictureRoundRectImageProcessor implements ImageProcessor {

    private float mRadius;
    private float mBorder;
    private int mWidth;
    private int mHeight;

    public PictureRoundRectImageProcessor(float radius, float border, int width, int height) {
        this.mRadius = radius;
        setBorder(border);
        // The border is subtracted before the int cast truncates. For example, width 100 and
        // border 2.5 give 97.5, stored as 97. setSize stores its arguments unchanged, with no
        // border subtracted.
        this.mWidth = (int) (width - border);
        this.mHeight = (int) (height - border);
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

    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return ImageUtil.scaleCropRoundRect(bitmap, mRadius, mBorder, mWidth, mHeight);
    }

    @Override
    public String getShape() {
        // When the radius is exactly zero, the shape string is "rect" whatever the stored size.
        if (mRadius == 0) {
            return "rect";
        }
        return "round_rect_" + mWidth + "x" + mHeight;
    }

}
