/*
 * View pager that shares swipes with a zoomable image. While the held TouchImageView is at normal
 * scale, the pager is handed every event; when zoomed, it sees a move toward the next or previous
 * page only once the image has reached that edge. computeDelta records the finger position on down
 * and reports each later move or up as an offset from it. The touchImageView field is read on
 * every event, so it has to be set before touches arrive.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorsarix.album.util.LogUtil2;

public class GalleryViewPager extends ViewPager {
    public TouchImageView touchImageView;

    PointF lastPoint;

    public GalleryViewPager(final Context context) {
        super(context);
    }

    public GalleryViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null for down, which stores the start point, and for other actions; for move and up
     * it returns {dx, dy} from that start, so a negative dx means the finger went left.
     */
    private float[] computeDelta(MotionEvent event){
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastPoint = new PointF(event.getX(0), event.getY(0));
                return null;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF current = new PointF(event.getX(0), event.getY(0));
                return new float[]{current.x - lastPoint.x, current.y - lastPoint.y};
            default:
                return null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            boolean tag = false;
            if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                //the pager always sees the UP event
                super.onInterceptTouchEvent(ev);
            }
            float[] deltas = computeDelta(ev);
            // Zoomed in, the pager intercepts only a leftward drag at the right edge, a rightward
            // drag at the left edge, or a down or other non-move event while at either edge.
            if(touchImageView.isAtNormalScale()) {
                tag = super.onInterceptTouchEvent(ev);
            }else if(deltas != null && touchImageView.rightEdgeReached && deltas[0] < 0){
                //move to next page
                tag = super.onInterceptTouchEvent(ev);
            }else if(deltas != null && touchImageView.leftEdgeReached && deltas[0] > 0){
                //move to previous page
                tag = super.onInterceptTouchEvent(ev);
            }else if(deltas == null && (touchImageView.leftEdgeReached || touchImageView.rightEdgeReached)){
                //down event
                tag = super.onInterceptTouchEvent(ev);
            }
            return tag;
        } catch (Throwable e) {
            // Any throwable while deciding is logged, and the event is left to the child.
            LogUtil2.error(GalleryViewPager.this.getClass().getSimpleName(), "onInterceptTouchEvent" + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean tag = false;
        if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
            //the pager always sees the UP event
            super.onTouchEvent(ev);
        }
        float[] deltas = computeDelta(ev);
        if(touchImageView.isAtNormalScale()) {
            tag = super.onTouchEvent(ev);
        }else if(deltas != null && touchImageView.rightEdgeReached && deltas[0] < 0){
            //move to next page
            tag = super.onTouchEvent(ev);
        }else if(deltas != null && touchImageView.leftEdgeReached && deltas[0] > 0){
            //move to previous page
            tag = super.onTouchEvent(ev);
        }else if(deltas == null && (touchImageView.leftEdgeReached || touchImageView.rightEdgeReached)){
            //down event
            tag = super.onTouchEvent(ev);
        }
        return tag;
    }


}
