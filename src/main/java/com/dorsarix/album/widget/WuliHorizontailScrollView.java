/*
 * A horizontal scroll view that snaps to pages after each swipe instead of flinging freely.
 * dispatchTouchEvent feeds every event to a VelocityTracker and, on ACTION_UP, picks the next page
 * from the swipe direction. It then animates toward that page's offset. computeScroll reports each
 * change of scroll position to a ScrollListener.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class WuliHorizontailScrollView extends HorizontalScrollView {
    private VelocityTracker velocityTracker;
    private TranslateAnimation scrollAnimation;
    private int currentPage;
    private final int initialScroll = 0;
    private final int animationDuration = 400;
    
    boolean scrollLocked;
    
    
    int lastScrollX;
    ScrollListener scrollListener;

    public WuliHorizontailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollLocked(false);
    }
    
    
    private void notifyScrollChanged() {
        int scrollX = getScrollX();
        // scrollListener is called without a null check, so it must be set before the view first
        // scrolls.
        if (scrollX != lastScrollX) {
            scrollListener.onScroll();
        }
        
        lastScrollX = scrollX;
    }
    
    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }
    
    
    public void setScrollLocked(boolean v) {
        scrollLocked = v;
    }
    
    @Override
    public void computeScroll() {
        super.computeScroll();
        notifyScrollChanged();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While locked, move events are swallowed and never reach super, so dragging cannot
        // scroll.
        if (event.getAction() == MotionEvent.ACTION_MOVE && scrollLocked) {
            return true;
        } else {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            
            switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                VelocityTracker tracker = velocityTracker;
                // Units of 1000 give pixels per second; a positive X velocity, a finger moving
                // right, goes back one page.
                tracker.computeCurrentVelocity(1000);
                //Determine velocity of flip
                int velocityX =(int) tracker.getXVelocity();

                int nextX = initialScroll;
                ViewGroup internalWrapper = (ViewGroup) ((ViewGroup) getChildAt(0));
                View child = internalWrapper.getChildAt(0);
                int width = child.getWidth();
                final int scrollX = getScrollX();
                if(velocityX>0&&currentPage>0){
                    //Swiped from left to right
                    currentPage--;
                }else if(velocityX < 0&&currentPage<(internalWrapper.getChildCount()-1)){
                    //Swiped right to left
                    currentPage++;
                }
                //Every page after the first starts past the first child and the whole pages before it
                if(currentPage!=0){
                    // Page 0 sits at 0; page n sits at the first child's width plus n-1 view
                    // widths, e.g. a 100 px first child in a 480 px view puts page 2 at 580.
                    nextX+= (currentPage - 1) * getWidth() + width;
                }
                final int delta = nextX - scrollX;
                scrollAnimation = new ScrollAnimation(this,scrollX,nextX,0,0,scrollX,delta);
                // Duration scales with distance: a 480 px move in a 480 px view takes 400 ms, and
                // a zero delta gives 0.
                scrollAnimation.setDuration(Math.abs(delta) * animationDuration / getWidth());
                startAnimation(scrollAnimation);
                
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            
            }
            
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void fling(int velocityX) {
        // Passing 0 removes fling momentum, so only the paging animation moves the content.
        super.fling(0);
    }
}
