/*
 * Describes how a cached image variant is requested: a shape label, target width and height, EXIF
 * orientation and scale. toCacheKey turns everything except scale into the file-name prefix that
 * DiskCache uses to tell variants of the same url apart.
 */
package com.dorsarix.album.image;

import android.media.ExifInterface;

public class ImageParams {
    public static final String SHAPE_RECT = "rect";
    public static final String SHAPE_ROUND_RECT = "round_rect";
    public static final String SHAPE_CIRCLE = "circle";
    public static final int SIZE_LARGE = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_SMALL = 2;
    public static final int SIZE_DEFAULT = SIZE_LARGE;

    private String baseKey = "";

    private int height;
    /**
     * Defaults to ExifInterface.ORIENTATION_NORMAL, which is 1.
     */
    private int orientation = ExifInterface.ORIENTATION_NORMAL;

    /**
     * Not part of toCacheKey, so variants that differ only in scale share a cache file.
     */
    private float scale = 1.0f;
    private int width;

    private ImageParams() {
    }

    /**
     * Size codes map to 640x960, 320x480 and 100x100, and any other value gives 0x0.
     */
    public static ImageParams createPreset(String shapeLabel, int size) {
        ImageParams preset = new ImageParams();
        int width;
        int height;
        if (SIZE_LARGE == size) {
            width = 640;
            height = 960;
        } else if (SIZE_MEDIUM == size) {
            width = 320;
            height = 480;
        } else if (SIZE_SMALL == size) {
            width = 100;
            height = 100;
        } else {
            width = 0;
            height = 0;
        }
        preset.setBaseKey(shapeLabel);
        preset.setWidth(width);
        preset.setHeight(height);
        return preset;
    }

    public static ImageParams createSized(String shapeLabel, int width, int height) {
        ImageParams preset = new ImageParams();
        preset.setBaseKey(shapeLabel);
        preset.setWidth(width);
        preset.setHeight(height);
        return preset;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setBaseKey(String baseKey) {
        this.baseKey = baseKey;
    }

    /**
     * The format is label_orientation:N_WxH. For example, createPreset("circle", SIZE_SMALL) with
     * the default orientation gives circle_orientation:1_100x100, and a null label appears as the
     * text null via String.valueOf.
     */
    public String toCacheKey() {
        StringBuilder sb = new StringBuilder(String.valueOf(baseKey));
        sb.append("_");
        sb.append("orientation:").append(orientation);
        sb.append("_");
        sb.append(width).append("x").append(height);
        return sb.toString();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }
}
