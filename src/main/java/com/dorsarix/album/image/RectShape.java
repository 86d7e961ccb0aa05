/*
 * Image shape that center-crops bitmaps into rounded rectangles through
 * ImageUtil.scaleCropRoundRect. The target size is shrunk by the inset when the shape is built.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public class RectShape implements ImageShape {

	private float radius;

	private float inset;

	private int width,height;

	public RectShape(final float pRadius, final float pInset,int width,int height) {
		this.radius = pRadius;
		this.setInset(pInset);
		// The inset is subtracted from both sides and truncated: 100x80 with inset 3 gives 97x77.
		// setSize stores sizes as given, with no inset.
		this.width = 	(int) (width - pInset);
		this.height = 	(int) (height - pInset);
	}

	public float getRadius() {
		return radius;
	}

	@Override
	public Bitmap transform(Bitmap input) {
		 // The call recycles the input, so only the returned bitmap stays usable.
		 return ImageUtil.scaleCropRoundRect( input , radius , inset , width , height );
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
		// A zero radius gives the same name, rect, for every size; otherwise the name carries the
		// size but not the radius.
		return radius == 0 ? "rect" : "round_rect_" + width + "x" + height;
	}
}
