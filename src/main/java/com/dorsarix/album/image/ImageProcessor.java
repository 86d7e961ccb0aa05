/*
 * Contract for a step that turns one bitmap into another and names its output shape in a string.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public interface ImageProcessor {
	public static final String TYPE_SHAPE_RECT = "rect";
	public static final String TYPE_SHAPE_ROUND_RECT = "round_rect";
	public static final String TYPE_SHAPE_CYCLE = "circle";

	public Bitmap process(Bitmap bitmap);

	/**
	 * The shown circle implementation includes its radius here.
	 */
	public String getShape();
}
