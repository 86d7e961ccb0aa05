/*
 * Splits a screenshot of the activity into top and bottom strips that slide apart. captureScreen
 * grabs the content bitmap and records each strip as start row, end row and top offset.
 * showOverlay adds one SplitImageView window per strip. startAnimation posts a SplitStarter that
 * animates both views with the shared animatorSet, and the set's listener calls release when it
 * ends or is cancelled.
 */
package com.dorsarix.album.anim;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 上下分开效果动画
 */
public class SplitAnimation extends TransitionAnimation {

  public Bitmap screenBitmap = null;
  /**
   * Each holds three ints: the first source row, the end row and the content view's top offset.
   */
  private int      startRects[];
  private int      endRects[];
  ImageView mTopView;
  ImageView mBottomView;
  AnimatorSet       animatorSet;

  private ImageView addSplitOverlay(Activity activity, Bitmap bitmap, int rects[]) {
    /** screen view */
    SplitImageView view = new SplitImageView(this, activity);
    view.setImageBitmap(bitmap);
    view.setSplitRects(bitmap.getWidth(), rects[0], rects[1]);
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.gravity = Gravity.TOP;

    params.x = 0;
    // The window starts at the strip's first row plus the offset, so the two strips together line
    // up with the original content.
    params.y = rects[0] + rects[2];// 矫正截屏的位置
    params.height = rects[1] - rects[0];
    params.width = bitmap.getWidth();
    params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;// 布局在整个屏幕内的FLAG
    params.format = PixelFormat.TRANSLUCENT;// 透明背景
    params.windowAnimations = 0;
    activity.getWindowManager().addView(view, params);
    return view;
  }

  public SplitAnimation() {
  }

  /**
   * Cancelling an earlier run fires its listener, which releases the previous overlays before new
   * ones are added.
   */
  public void prepare() {
    if (animatorSet != null) {
      animatorSet.cancel();
    }
  }

  public void showOverlay(Activity activity) {
    /** 用截图添加上下两个overlay view */
    mTopView = addSplitOverlay(activity, screenBitmap, startRects);
    mBottomView = addSplitOverlay(activity, screenBitmap, endRects);
  }

  public void startAnimation(Activity activity, int duration) {
    DecelerateInterpolator interpolator = new DecelerateInterpolator();
    // Turns on hardware acceleration for the activity window, which the hardware layers set in
    // SplitStarter need in order to take effect.
    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                  WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    Handler handler = new Handler();
    handler.post(new SplitStarter(this, interpolator, duration, activity));
  }

  public void captureScreen(Activity activity) {
    View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    view.setDrawingCacheEnabled(true);
    screenBitmap = view.getDrawingCache();
    // For a 1920-row bitmap the split is at 960, giving strips 0-960 and 960-1920. An odd height
    // of 1921 gives the bottom strip the extra row.
    int splitY = screenBitmap.getHeight() / 2;
    if (splitY > screenBitmap.getHeight()) {
      throw new IllegalArgumentException("Split Y coordinate [" + splitY + "] exceeds the activity's height [" + screenBitmap.getHeight() + "]");
    }
    /** 放在最上面, 不会包含标题栏 */
    startRects = new int[]{0, splitY, view.getTop()};
    endRects = new int[]{splitY, screenBitmap.getHeight(), view.getTop()};
  }

  /**
   * Each removal swallows its error, so a second call, such as end after cancel, does not throw.
   */
  public void release(Activity activity) {
    if (mTopView != null) {
      mTopView.setLayerType(View.LAYER_TYPE_NONE, null);
      try {
        activity.getWindowManager().removeViewImmediate(mBottomView);
      } catch (Exception e) {
        //
      }
    }
    if (mBottomView != null) {
      mBottomView.setLayerType(View.LAYER_TYPE_NONE, null);
      try {
        activity.getWindowManager().removeViewImmediate(mTopView);
      } catch (Exception e) {
        //
      }
    }
    screenBitmap = null;
  }
}
