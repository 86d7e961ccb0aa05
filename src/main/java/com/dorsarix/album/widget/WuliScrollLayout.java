/*
 * Lays its children side by side as horizontal screens and pages between them by dragging,
 * flinging, or calls to snapToScreen and setToScreen. Screen 0 starts at scroll 0 and screen n at
 * childWidth + (n - 1) * pager width, so the first child may be narrower than the pager; with a
 * 300 px first child and a 480 px pager, screen 2 starts at 780. Moves are intercepted from
 * children once they pass the touch slop, handled in onTouchEvent, and ended by snapping.
 * currentScreen and the ScrollListener change whenever a snap or jump changes screen.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dorsarix.album.util.LogUtil2;

public class WuliScrollLayout extends ViewGroup {
    
    /**
     * Minimum horizontal fling speed, in pixels per second, that turns a release into a page
     * change.
     */
    private static final int SNAP_VELOCITY = 600;

    private static final int TOUCH_STATE_REST = 0;

    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * When true, move events are not intercepted, so children keep the gesture.
     */
    boolean locked;
    // 默认开始的屏幕
    private int defaultScreen = 0;
    private int touchState = TOUCH_STATE_REST;
    private ScrollListener screenListener;

    /**
     * 当前屏
     */
    private int currentScreen;
    /**
     * Width of the first child, refreshed whenever it is non-zero and used as the start of screen
     * 1.
     */
    int childWidth;

    private float lastMotionX;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    private int touchSlop; // 最小移动像素，超越这个像素表示移动了

    public WuliScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WuliScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        currentScreen = defaultScreen;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.setLocked(false);
    }

    public void snapToDestination() {
        final int screenWidth = getWidth();
        // Picks the screen nearest the current scroll, assuming pager-wide screens: with width 480
        // and scrollX 300, (300 + 240) / 480 = 1.
        snapToScreen((getScrollX() + (screenWidth / 2)) / screenWidth);
    }

    public void snapToScreen(int whichScreen) {
        // Needs at least one child, since the first child's width is read here.
        int width = getChildAt(0).getWidth();
        if (width > 0) {
            childWidth = width;
        }
        // The target is clamped to the existing screens, and nothing happens when the scroll
        // already rests on it.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (childWidth + (whichScreen - 1) * getWidth())) {
            int newX = (childWidth + (whichScreen - 1) * getWidth() - getScrollX());
            if (whichScreen == 0) {// !!!特殊处理，当滑动到0位置时，不以第一个视图为基准
                newX = -getScrollX();
            }
            // Animates over 500 ms, with computeScroll applying each step; the listener hears the
            // old and new screens before currentScreen changes.
            scroller.startScroll(getScrollX(), 0, newX, 0, 500);
            if (screenListener != null) {
                screenListener.onScrolled(this, currentScreen, whichScreen);
            }
            currentScreen = whichScreen;
            invalidate();
        }
    }

    public void setScreenListener(ScrollListener screenListener) {
        this.screenListener = screenListener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setToScreen(int whichScreen) {
        try {
            // Jumps without animation, and only when the request differs from the current screen;
            // the request is clamped only after that check.
            if (whichScreen != this.currentScreen) {
                whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
                if (screenListener != null) {
                    screenListener.onScrolled(this, currentScreen, whichScreen);
                }
                currentScreen = whichScreen;
                int width = getChildAt(0).getWidth();
                if (width > 0) {
                    childWidth = width;
                }
                int screenWidth = getMeasuredWidth();
                if (whichScreen == 0) {
                    scrollTo(0, 0);
                } else if (childWidth > 0) {
                    scrollTo(childWidth + (whichScreen - 1) * screenWidth, 0);
                } else {
                    // Used when the first child has no width yet: every screen is assumed to be
                    // the pager's measured width.
                    scrollTo(whichScreen * screenWidth, 0);
                }
            }
        } catch (Throwable e) {
            // Any failure here, such as having no first child, is logged instead of thrown.
            LogUtil2.error(getClass().getSimpleName() + "setToScreen", e.getMessage());
        }
    }

    public void setCurrentScreen(int currentScreen) {
        this.currentScreen = currentScreen;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {// 返回true,未滚动完成,false,完成滚动
            // Each frame scrolls to the scroller's position and posts another redraw to ask for
            // the next step.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

        // The listener is notified on every pass, whether or not an animation step was taken.
        if (screenListener != null) {
            screenListener.onScrollEnd();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && locked) {
            return false;
        }
        // Once scrolling has begun, further moves are taken without checking the distance again.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
            return true;
        }
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastMotionX = x;
                // A touch down during a running snap counts as scrolling at once, so the pager
                // keeps the gesture.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int deltaX = (int) Math.abs(lastMotionX - x);
                // Only horizontal travel past the system touch slop starts a scroll.
                if (deltaX > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                }
            }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                break;
        }

        // Returning true sends the rest of the gesture to onTouchEvent.
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final LayoutParams lp = childView.getLayoutParams();
                int childWidth = childView.getMeasuredWidth();
                // A positive layout width overrides the measured width, matching onMeasure.
                if (lp.width > 0) {
                    childWidth = lp.width;
                }
                // Each child starts where the previous visible child ended; GONE children take no
                // space.
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = getChildAt(i);
                final int screenWidth = getMeasuredWidth();
                // Only children narrower than the pager are measured again, to their positive
                // layout width or else to the pager's width minus horizontal padding.
                if (view.getMeasuredWidth() < screenWidth) {
                    // 修改子view的宽高
                    final LayoutParams lp = view.getLayoutParams();
                    int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                    int childWidthSpec;
                    if (lp.width > 0) {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                    } else {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(screenWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                    }
                    view.measure(childWidthSpec, childHeightSpec);
                }
            }

            setToScreen(currentScreen);
        } catch (Throwable e) {
            LogUtil2.error(getClass().getSimpleName() + "onMeasure", e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        // The tracker is obtained on the first event of a gesture and released on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // Stopping a running snap lets the finger hold the page where it is.
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls the content right.
                final int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;

                int width = getChildAt(0).getWidth();
                if (width > 0) {
                    childWidth = width;
                }
                int screenWidth = getScrollX();
                // Drags that would pass the start of the last screen, or go below scroll 0 on the
                // first screen, are dropped; at scrollX 5 on screen 0, a deltaX of -10 is ignored.
                if ((currentScreen == getChildCount() - 1 && (screenWidth + deltaX > (childWidth + (currentScreen - 1) * getWidth())))
                        || (currentScreen == 0 && (screenWidth + deltaX < 0))) {
                } else {
                    scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP: // 满足快速滑动条件，翻页
            case MotionEvent.ACTION_CANCEL:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, and a positive value is a rightward fling,
                // which moves back one screen.
                velocityTracker.computeCurrentVelocity(1000);
                final int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    // Fling enough to move left
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    // Fling enough to move right
                    snapToScreen(currentScreen + 1);
                } else {
                    // Slower releases settle on the nearest screen.
                    snapToDestination();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                touchState = TOUCH_STATE_REST;
                break;
        }
        return true;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Starts again at the first screen, since the old index no longer matches any child.
        currentScreen = 0;
    }

}
