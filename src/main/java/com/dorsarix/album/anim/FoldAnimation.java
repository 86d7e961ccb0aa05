/*
 * Covers the activity's content with a screenshot held in a FoldingLayout window and animates the
 * fold. Calls must come in order: captureScreen stores the content bitmap and its top offset,
 * showOverlay adds the layout to the activity's window manager, and startAnimation posts a
 * FoldStarter that animates the shared layout field; its listener later calls release to remove
 * the layout.
 */
package com.dorsarix.album.anim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorsarix.album.anim.folding.FoldingLayout;

public class FoldAnimation extends TransitionAnimation {

    public Bitmap screenBitmap = null;

    /**
     * 控制动画的进度
     */
    private float progress = 0;
    private ImageView overlayView;

    private int windowTop;

    FoldingLayout layout;

    /**
     * Needs captureScreen first: the window takes the bitmap's size and the windowTop offset, so a
     * null bitmap fails here.
     */
    private ImageView addOverlay(Activity activity, Bitmap bmp) {
        /** 用一个Layout, 添加到Window中 */
        layout = new FoldingLayout(activity);
        /** screen view */
        ImageView view = new ImageView(activity);
        layout.addView(view);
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
        activity.getWindowManager().addView(layout, params);
        return view;
    }

    public FoldAnimation() {
    }

    public void prepare() {
    }

    public void showOverlay(Activity activity) {
        /** 用截图添加overlay view */
        overlayView = addOverlay(activity, screenBitmap);
    }

    /**
     * The handler binds to the calling thread's looper, which that thread must have, so
     * FoldStarter runs on a later pass of that loop, after the current work such as adding the
     * overlay has finished.
     */
    public void startAnimation(Activity activity, int duration) {
        Handler handler = new Handler();
        handler.post(new FoldStarter(this, activity));
    }

    public void captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        view.setDrawingCacheEnabled(true);
        screenBitmap = view.getDrawingCache();
        // 放在最上面, 不会包含标题栏
        windowTop = view.getTop();
    }

    public void release(Activity activity) {
        if (layout != null)
        {
            layout.setLayerType(View.LAYER_TYPE_NONE, null);
            // Removal errors are swallowed, so calling release when the layout is already gone
            // does not throw.
            try {
                activity.getWindowManager().removeViewImmediate(layout);
            } catch (Exception e) {
                //
            }
        }
        screenBitmap = null;
    }
}
