/*
 * Cuts a bitmap to a circle by passing its radius and border to ImageUtil.makeCircle, and names
 * the result by its radius.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

public class CircleImageProcessor implements ImageProcessor{
	
	private float mRadius; //radius of Circle(not diameter)
	private float mBorder;
	public CircleImageProcessor(float radius, float border){
		mRadius = radius;
		setBorder(border);
	}
	
	public float getRadius(){
		return mRadius;
	}
	
	public void setRadius(float radius){
		mRadius = radius;
	}
	
	public void setBorder(float border){
		mBorder = border;
	}
	
	public float getBorder(){
		return mBorder;
	};
	
	@Override
	public Bitmap process(Bitmap bitmap) {
		return ImageUtil.makeCircle(bitmap,mRadius,mBorder);
	}

	@Override
	public String getShape() {
		// Radius 41 gives "circle_41.0", since a float prints with a decimal; the border is not
		// included.
		return TYPE_SHAPE_CYCLE + "_" + mRadius;
	}


}
