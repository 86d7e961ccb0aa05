/*
 * Squeezes a screenshot of the activity toward its horizontal centre line in an overlay window.
 * captureScreen stores the content bitmap and top offset, and showOverlay adds a WarpImageView
 * that shows the bitmap. startAnimation posts a WarpStarter, whose worker thread raises the shared
 * progress field while WarpImageView redraws with buildWarpMatrix. The view is removed by release
 * once progress reaches 1.
 */
package com.dorsarix.album.anim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 *
 使用多边形warp效果的动画
 */

public class PolyWarpAnimation extends TransitionAnimation {

	public Bitmap screenBitmap = null;
	
	/** 控制动画的进度 */
	float progress = 0;
	ImageView overlayView;
	private int windowTop;

	/**
	 * 根据动画的进度, 设置map
	 * @param matrix
	 * @param progress 动画进度, 0-1
	 * @return
	 */
	final Matrix buildWarpMatrix(Matrix matrix, float progress,int w, int h){
		float[] src = new float[] { 
				0, 0,   w, 0,   
				0, h, w, h
				} ;
		// The top and bottom edges each move inward by progress*h/2. For h=1000 and progress 0.5
		// they land at y=250 and y=750. At progress 1 both meet at y=500 and the image becomes a
		// line.
		float[] dst = new float[] { 
				0, progress*h*0.5f, w, progress*h*0.5f,
				0, h-progress*h*0.5f, w, h-progress*h*0.5f
				};
		// setPolyToPoly replaces the matrix's contents with the four-corner mapping, so whatever
		// the passed matrix held before is discarded.
		matrix.setPolyToPoly(src, 0, dst, 0, src.length/2);
		return matrix;
	}

	/**
	 * The window takes the bitmap's size at windowTop, so captureScreen must have run first.
	 */
	private ImageView addOverlay(Activity activity, Bitmap bmp) {
		/** screen view */
		ImageView view = new WarpImageView(this, activity);
		view.setImageBitmap(bmp);
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.TOP;
		
		params.x = 0;
		params.y = windowTop;// 矫正截屏的位置
		params.height = bmp.getHeight();
		params.width = bmp.getWidth();
		params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;// 布局在整个屏幕内的FLAG
		params.format = PixelFormat.TRANSLUCENT;// 透明背景
		params.windowAnimations = 0;
		activity.getWindowManager().addView(view, params);
		return view;
	}

	public PolyWarpAnimation() {
	}
@Override
	public void prepare() {
	}
@Override
	public void showOverlay(Activity activity) {
		/** 用截图添加overlay view */
		overlayView  = addOverlay(activity, screenBitmap);
	}
@Override
	public void startAnimation(Activity activity, int duration) {
	    Handler handler = new Handler();
	    
	    handler.post(new WarpStarter(this, activity));
	}
	@Override
	public void captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		view.setDrawingCacheEnabled(true);
		screenBitmap = view.getDrawingCache();
		/** 放在最上面, 不会包含标题栏 */
		windowTop = view.getTop();
	}

	/**
	 * Removal failures are swallowed, so release on a view that is already gone does not throw.
	 */
	@Override
	public void release(Activity activity) {
		if(overlayView != null){
			overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
			try {
				activity.getWindowManager().removeViewImmediate(overlayView);
			} catch (Exception e) {
				//
			}
		}
		screenBitmap = null;
	}
}
