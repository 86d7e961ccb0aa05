/*
 * A RelativeLayout that keeps a cover view and a FlipViewController handed in through its setters.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsarix.album.widget.flip.FlipViewController;

import java.util.LinkedList;

public class WuliCoverRelativeLayout extends RelativeLayout {

    private final LinkedList pendingViews=new LinkedList();
    private final LinkedList recycledViews=new LinkedList();
    private View coverView;
    private FlipViewController flipController;
    private float lastTouchX;
    
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    
    public WuliCoverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setCoverView(View view) {
        this.coverView = view;
    }
    
    public void setFlipController(FlipViewController view) {
        this.flipController = view;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both touch overrides defer straight to RelativeLayout, so touch handling is unchanged.
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
