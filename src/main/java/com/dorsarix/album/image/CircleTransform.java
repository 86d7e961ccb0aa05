/*
 * Crops a bitmap to a circle through ImageUtil.makeCircle, using the stored radius and border
 * width, and names the shape by its radius.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public class CircleTransform implements ImageShape {

	// 半径
	private float radius = 0f;

	// 边框宽度
	private float border = 0f;

	public CircleTransform(float radius, float border) {
		this.radius = radius;
		this.setBorder(border);
	}

	public float getRadius() {
		return radius;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		return ImageUtil.makeCircle(bitmap, radius, border);
	}

	public void setRadius(float r) {
		this.radius = r;
	}

	public float getBorder() {
		return border;
	}

	public void setBorder(float border) {
		this.border = border;
	}

	@Override
	public String getShapeName() {
		// For radius 12 the name is "circle_12.0", so transforms that differ only in border width
		// share one name.
		return new StringBuilder("circle").append("_").append(radius)
				.toString();
	}
}
