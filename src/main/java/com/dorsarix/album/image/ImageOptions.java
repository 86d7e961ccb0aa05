/*
 * Holds a requested image shape, width, height and ratio, and joins the shape and size into one
 * key string.
 */
package com.dorsarix.album.image;

public class ImageOptions {

	
	public static final int SIZE_ORIGINAL = 0;
	
	
	public static final String TYPE_SHAPE_RECT = "rect";
	public static final String TYPE_SHAPE_ROUND_RECT = "round_rect";
	public static final String TYPE_SHAPE_CIRCLE = "circle";

	private String shape = "";
	private int width;
	private int height;
	
	private float ratio = 1;
	
	public ImageOptions(){
		
	}
	
	public String getShape(){
		// Shape "circle" at width 120 and height 80 gives "circle_120x80"; with nothing set it
		// gives "_0x0".
		return shape + "_" + width + "x" + height;
	}
	
	public void setShape(String shape){
		this.shape = shape;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	public int getWidth(){
		return width;
	}
	
	public void setHeight(int height){
		this.height = height;
	}
	
	public int getHeight(){
		return height;
	}
	
	public void setRatio(float ratio){
		this.ratio = ratio;
	}
	
	public float getRatio(){
		return ratio;
	}
	
}
