/*
 * Image shape that crops bitmaps into rounded rectangles of the full given size through
 * ImageUtil.scaleToRoundRect. The inset is stored and passed along but does not change the size.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public class RoundRectShape implements ImageShape {

	private float radius;

	private float inset;

	private int width,height;

	public RoundRectShape(final float pRadius, final float pInset,int width,int height) {
		this.radius = pRadius;
		this.setInset(pInset);
		this.width = width;
		this.height =height;
	}

	public float getRadius() {
		return radius;
	}

	@Override
	public Bitmap transform(Bitmap input) {
		 return ImageUtil.scaleToRoundRect( input , radius , inset , width , height );
	}

	public void setRadius(float pRadius) {
		this.radius = pRadius;
	}
	
	public void setSize(int w,int h){
		width  = w;
		height = h;
	}

	public float getInset() {
		return inset;
	}

	public void setInset(float inset) {
		this.inset = inset;
	}

	@Override
	public String getShapeName() {
		// The name carries the size but not the radius, so two shapes that differ only in radius
		// share a name.
		return "round_rect_" + width + "x" + height;
	}
}
