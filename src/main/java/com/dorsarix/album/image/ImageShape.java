/*
 * Turns a source bitmap into a shaped one and names the shape, with names matching ImageParams'
 * shape labels.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public interface ImageShape {
    public static final String SHAPE_RECT = "rect";
    public static final String SHAPE_ROUND_RECT = "round_rect";
    public static final String SHAPE_CIRCLE = "circle";

    Bitmap transform(Bitmap src);

    String getShapeName();
}
