/*
 * Shows a draggable tag marker that stays hidden and undrawn until it has been placed. The
 * constructor inflates a left-side or right-side layout and sets the icon by style. The first
 * layout pass posts a message to TagDispatchHandler, which writes margins from posX/posY, sets
 * positioned and makes the view visible. Becoming visible starts the loading animation. Dragging
 * is detected in onInterceptTouchEvent and carried out in onTouchEvent by moving margins inside
 * the bounds from setBounds, so setBounds and setPosition should be called before the first
 * layout.
 */
package com.dorsarix.album.widget.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.album.R;

public class TTagView extends RelativeLayout implements View.OnClickListener {

    /** Constants. */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_SELECTED = 2;
    public static final int STATE_PRESSED = 3;
    public static final int SIDE_LEFT = 0;
    public static final int SIDE_RIGHT = 1;
    private static final int MSG_LAYOUT = 0;
    private static final int MSG_ANIMATE = 1;

    /** Props for drag.*/
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * Stays 0 until a gesture moves past touchSlop from its down point, then stays 1 until the
     * next down, up or cancel; both touch methods read it to decide who handles the gesture.
     */
    private int interceptState = 0;    //是否拦截touch事件, 默认0: 不拦截. 1: 拦截.

    /** Props for layout.*/
    int maxWidth;
    private int maxHeight;
    /**
     * While false, draw paints nothing and every layout pass posts another MSG_LAYOUT.
     */
    boolean positioned;   //是否已经摆放位置完成
    /**
     * For SIDE_LEFT these become the left and top margins; for SIDE_RIGHT posX is where the tag's
     * right edge is placed.
     */
    int posX;
    int posY;
    private boolean draggable;    //是否可被拖动

    /** Props for design.*/
    int type = SIDE_LEFT;
    private int style = STATE_NORMAL;
    private long timestamp;

    /** Others.*/
    Handler handler = new TagDispatchHandler(this);


    /**
     * Layout params start as MarginLayoutParams because positioning and dragging cast
     * getLayoutParams() to that type. initViews must run before setVisibility, since setVisibility
     * looks up the loading image inside the inflated layout.
     */
    public TTagView(Context context, int type, int style) {
        super(context);
        setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.type = type;
        this.style = style;
        initViews();
        setVisibility(View.INVISIBLE);
        setDraggable(true);
    }

    /**
     * Runs no initViews, so no tag layout is inflated and type, style and touchSlop keep their
     * defaults.
     */
    public TTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // A finger must move farther than this many pixels before onInterceptTouchEvent treats the
        // gesture as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // SIDE_LEFT inflates the left layout; any other type value inflates the right one.
        View v = type == SIDE_LEFT ? LayoutInflater.from(getContext()).inflate(R.layout.activity_album_tag_left, null) :
                LayoutInflater.from(getContext()).inflate(R.layout.activity_album_tag_right, null);
        this.addView(v);

        // STATE_NORMAL, or any unknown style, keeps the icon that the layout provides.
        if(style == STATE_SELECTED) {
            this.setIcon(R.drawable.tag_clothes_icon_selected);
        } else if(style == STATE_PRESSED) {
            this.setIcon(R.drawable.tag_clothes_icon_pressed);
        }
    }

    public void startLoading(){
        ImageView loading = (ImageView) this.findViewById(R.id.tag_dot_loading);
        loading.setImageResource(R.drawable.tag_dot_loading);
        // The cast requires tag_dot_loading to load as an AnimationDrawable; any other drawable
        // type throws ClassCastException.
        AnimationDrawable aniDrawable = (AnimationDrawable) loading.getDrawable();
        aniDrawable.start();
    }

    public void setIcon(int resId) {
        ImageView icon = (ImageView) this.findViewById(R.id.tag_dot_icon);
        icon.setImageResource(resId);
    }

    /**
     * Drag clamping keeps the tag inside 0..width and 0..height, and the handler uses width to
     * turn posX into a right margin.
     */
    public void setBounds(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Called by setVisibility for every value other than VISIBLE, including the INVISIBLE set in
     * the constructor.
     */
    public void stopLoading(){
        ImageView loading = (ImageView) this.findViewById(R.id.tag_dot_loading);
        AnimationDrawable aniDrawable = (AnimationDrawable) loading.getDrawable();
        aniDrawable.stop();
    }

    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    // 位置摆放完成之前不绘制
    @Override
    public void draw(Canvas canvas) {
        if(positioned) {
            super.draw(canvas);
        }
    }

    public String getText2() {
        TextView textView2 = (TextView) this.findViewById(R.id.tag_text2);
        return textView2.getText().toString();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Several messages can queue before the first is handled; each one reapplies the same
        // margins.
        if(!positioned) {
            handler.sendEmptyMessage(MSG_LAYOUT);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view consumes events itself only after onInterceptTouchEvent has flagged a drag;
        // otherwise RelativeLayout's default handling runs.
        if (isDraggable() && interceptState != 0) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isDraggable()) {
                        float curX = event.getX();
                        float curY = event.getY();
                        float offsetX = curX - downX;
                        float offsetY = curY - downY;

                        // A zero offset returns early without requesting a layout.
                        if (offsetX == 0 && offsetY == 0) break;

                        MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
                        // The compound assignment truncates the float offset toward zero. Example
                        // with maxWidth 1000 and width 200: leftMargin 790 plus an offset of 30
                        // gives 820, and 820 + 200 > 1000, so the margin is clamped to 800.
                        lp.leftMargin += offsetX;
                        if(lp.leftMargin < 0) {
                            lp.leftMargin = 0;
                        } else if(lp.leftMargin + this.getWidth() > maxWidth) {
                            lp.leftMargin = maxWidth - this.getWidth();
                        }
                        // A right-side tag also keeps rightMargin in step by moving it opposite to
                        // the finger, clamped to 0..maxWidth - width.
                        if (type == SIDE_RIGHT) {
                            lp.rightMargin -= offsetX;
                            if (lp.rightMargin + this.getWidth() > maxWidth) {
                                lp.rightMargin = maxWidth - this.getWidth();
                            } else if(lp.rightMargin < 0) {
                                lp.rightMargin = 0;
                            }
                        }
                        // The top margin is clamped to 0 first and then to maxHeight - height, so
                        // for a tag taller than maxHeight the second clamp wins.
                        lp.topMargin += offsetY;
                        if(lp.topMargin < 0) {
                            lp.topMargin = 0;
                        }
                        if(lp.topMargin + this.getHeight() > maxHeight) {
                            lp.topMargin = maxHeight - this.getHeight();
                        }
                        this.setLayoutParams(lp);
                    }
                    break;
            }
            // Every action is consumed during a drag, including up, so child views receive none of
            // the gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Once a drag is flagged, each later move is intercepted without checking the distance
        // again.
        if (action == MotionEvent.ACTION_MOVE && interceptState != 0) {
            return true;
        }

        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // A new down clears any drag flag left over from an earlier gesture.
                interceptState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = Math.abs(downX - x);
                float diffY = Math.abs(downY - y);
                // Example with touchSlop 8: a move from (10,10) to (15,19) gives diffY 9 > 8, so
                // the drag starts and the children lose the gesture.
                if (diffX > touchSlop || diffY > touchSlop) {
                    interceptState = 1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                interceptState = 0;
                break;
        }

        return interceptState != 0;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE starts the loading animation, and any other value stops it.
        if(visibility == View.VISIBLE) {
            this.startLoading();
        } else {
            this.stopLoading();
        }
    }

}
