/*
 * Hands out image processors for fixed uses: portraits as circles or rounded rectangles, and list,
 * activity and picture images as rounded rectangles. Most are single static objects built when the
 * class loads. The sized getters write their arguments into that shared object, but the super
 * portrait and message getters build a new one on each call. init must run after the two small
 * portrait fields are set.
 */
package com.dorsarix.album.image;

import android.content.Context;

/**
 * Hands out shared processor instances; most getters that take sizes change the shared object, so a
 * later call changes what earlier callers hold.
 */
public class ImageProcessorFactory {
	
	/**
	 * Built in the static block while small_portrait_size and small_portrait_border_size still
	 * hold 0, so it has radius 0 and border 0 until init runs.
	 */
	private static final ImageProcessor mSmallPortraitProcessor;
	private static final ImageProcessor mMediumPortraitProcessor = new RoundRectImageProcessor(8,5,52, 52);
	private static final ImageProcessor mBigPortraitProcessor = new CircleImageProcessor(41, 5);
	private static final ImageProcessor mAnohotImageProcessor = new RoundRectImageProcessor(8,5,100, 100);
	private static final ImageProcessor mActivityListImageProcessor = new RoundRectImageProcessor(8,5,100, 100);
	private static final ImageProcessor mActivityImageProcessor = new PictureRoundRectImageProcessor(10, 3, 100, 100);
	private static final ImageProcessor mPictureImageProcessor = new PictureRoundRectImageProcessor(10, 3, 100, 100);
	public static int small_portrait_border_size = 0;
	
	/**
	 * Treated as a diameter: init halves it with integer division, so 45 gives radius 22.
	 */
	public static int small_portrait_size;
	
	static{
		mSmallPortraitProcessor = new CircleImageProcessor(small_portrait_size, small_portrait_border_size);
	}

	public static void init(Context context){
		((CircleImageProcessor)mSmallPortraitProcessor).setRadius(small_portrait_size/2);
		((CircleImageProcessor)mSmallPortraitProcessor).setBorder(small_portrait_border_size);
	}
	
	public static ImageProcessor getBigPortraitProcessor() {
		return mBigPortraitProcessor;
	}

	/**
	 * Each caller gets its own instance with the requested radius.
	 */
	public static ImageProcessor getSuperPortraitProcessor(int radius) {
		// Starts from radius 41 and border 5; only the radius is replaced, so the border stays 5.
		CircleImageProcessor processor = new CircleImageProcessor(41, 5);
		processor.setRadius(radius);
		return processor;
	}
	
	public final static ImageProcessor getSmallPortraitProcessor(){
		return mSmallPortraitProcessor;
	}
	
	public final static ImageProcessor getMediumPortraitProcessor(){
		return mMediumPortraitProcessor;
	}
	
	/**
	 * Resets the radius to 8 on every call, so no caller keeps a different radius on this shared
	 * object.
	 */
	public final static ImageProcessor getAnoHotImageProcessor(int width,int height){
		((RoundRectImageProcessor)mAnohotImageProcessor).setRadius(8);
		((RoundRectImageProcessor)mAnohotImageProcessor).setSize(width, height);
		return mAnohotImageProcessor;
	}
	
	public final static ImageProcessor getActivityListImageProcessor(int width, int height){
		((RoundRectImageProcessor)mActivityListImageProcessor).setRadius(8);
		((RoundRectImageProcessor)mActivityListImageProcessor).setSize(width, height);
		return mActivityListImageProcessor;
	}
	
	/**
	 * Each caller gets its own instance, so this does not change the settings of
	 * getAnoHotImageProcessor.
	 */
	public final static ImageProcessor _getMessageImageProcessor(int width, int height, int radius){
		RoundRectImageProcessor processor = new RoundRectImageProcessor(8,5,100, 100);
		processor.setSize(width, height);
		processor.setRadius(radius);
		return processor;
	}
	
	/**
	 * Size and radius go into one shared object, so anyone holding it sees the next caller's
	 * values.
	 */
	public final static ImageProcessor getActivityImageProcessor(int width, int height, int radius){
		((PictureRoundRectImageProcessor)mActivityImageProcessor).setSize(width, height);
		((PictureRoundRectImageProcessor)mActivityImageProcessor).setRadius(radius);
		return mActivityImageProcessor;
	}
	
	/**
	 * Works like the activity getter but on a separate object, so the two do not change each
	 * other.
	 */
	public final static ImageProcessor getPictureImageProcessor(int width, int height, int radius){
		((PictureRoundRectImageProcessor)mPictureImageProcessor).setSize(width, height);
		((PictureRoundRectImageProcessor)mPictureImageProcessor).setRadius(radius);
		return mPictureImageProcessor;
	}
	
}
