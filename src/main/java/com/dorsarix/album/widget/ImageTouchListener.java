/*
 * Handles touch on a TouchImageView: each event goes to the view's ScaleGestureDetector when one
 * exists, then a state machine runs over the view's shared fields such as mode, matrix,
 * savedMatrix, startPoint, midPoint and currentScale. A first finger starts drag mode, a second
 * finger starts zoom mode when the pinch spacing exceeds 10, and moves either pan or, without a
 * detector, pinch-scale the matrix. On release a small movement counts as a tap, and two taps
 * within 600 ms toggle the zoom. Every event ends by applying the matrix and redrawing.
 */
package com.dorsarix.album.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dorsarix.album.activity.MotionEventWrapper;

import java.util.Timer;

class ImageTouchListener implements View.OnTouchListener {

    final TouchImageView view;

    ImageTouchListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MotionEventWrapper motionEventWrapper = MotionEventWrapper
                .create(event);
        // The detector sees each event before the switch, so its onScaleBegin may already have set
        // zoom mode.
        if (this.view.scaleDetector != null) {
            ((ScaleGestureDetector) this.view.scaleDetector).onTouchEvent(event);
        }
        this.view.updateTranslation();
        PointF current = new PointF(motionEventWrapper.getX(),
                motionEventWrapper.getY());
        switch (motionEventWrapper.getAction() & MotionEvent.ACTION_MASK) {
            // The down point is kept in both startPoint and midPoint; startPoint advances during a
            // drag while midPoint stays put so ACTION_UP can measure the total travel.
            case MotionEvent.ACTION_DOWN :
                this.view.flinging = false;
                this.view.savedMatrix.set(this.view.matrix);
                this.view.startPoint.set(motionEventWrapper.getX(),
                        motionEventWrapper.getY());
                this.view.midPoint.set(this.view.startPoint);
                // drag mode
                this.view.mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN :
                this.view.baseScale = this.view
                        .getPinchSpacing(motionEventWrapper);
                // With spacing of 10 or less the mode is left unchanged, so fingers placed almost
                // together do not start a zoom.
                if (this.view.baseScale > 10f) {
                    this.view.savedMatrix.set(this.view.matrix);
                    this.view.setMidPoint(this.view.lastPoint,
                            motionEventWrapper);
                    // zoom mode
                    this.view.mode = 2;
                }
                break;
            case MotionEvent.ACTION_UP :
                // Lifting the last finger ends any drag or zoom and sets flinging.
                this.view.flinging = true;
                this.view.mode = 0;
                int xDiff = (int) Math.abs(motionEventWrapper.getX()
                        - this.view.midPoint.x);
                int yDiff = (int) Math.abs(motionEventWrapper.getY()
                        - this.view.midPoint.y);
                // A tap is a release within 10 of the down point on both axes: down at (100, 100)
                // and up at (108, 95) is a tap, up at (112, 100) is not.
                if (xDiff < 10 && yDiff < 10) {
                    long clickTime = System.currentTimeMillis();
                    // downTime holds the time of the previous single tap; a second tap within 600
                    // ms is a double tap and cancels the pending click timer, so the single-tap
                    // click does not fire.
                    if (clickTime - this.view.downTime <= 600L) {
                        if (this.view.clickTimer != null) {
                            this.view.clickTimer.cancel();
                        }
                        // Double tap
                        if (this.view.currentScale == 1.0f) {
                            float scaleFactor = this.view.maxScale
                                    / this.view.currentScale;
                            this.view.matrix.postScale(scaleFactor,
                                    scaleFactor, this.view.midPoint.x,
                                    this.view.midPoint.y);
                            this.view.currentScale = this.view.maxScale;
                        } else {
                            this.view.matrix.postScale(this.view.minScale
                                    / this.view.currentScale,
                                    this.view.minScale / this.view.currentScale,
                                    this.view.viewWidth / 2f,
                                    this.view.viewHeight / 2f);
                            this.view.currentScale = this.view.minScale;
                        }
                        // Overflow limits are recomputed for the new scale before translateBy(0,
                        // 0) runs, and clearing downTime makes a third tap start a new pair rather
                        // than count as another double tap.
                        this.view.updateOverflow();
                        this.view.translateBy(0, 0);
                        this.view.downTime = 0L;
                    } else {
                        // A first tap records its time and schedules ClickDelayTask 300 ms later,
                        // while the tap listener is told at once.
                        this.view.downTime = clickTime;
                        this.view.clickTimer = new Timer();
                        this.view.clickTimer.schedule(
                                new ClickDelayTask(this.view),
                                300L);
                        if (this.view.matrixListener != null) {
                            this.view.matrixListener.onTap();
                        }
                    }
                    // After any tap, an image at minScale is recentred.
                    if (this.view.currentScale == this.view.minScale) {
                        this.view.centerImage();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP :
                // When one of several fingers lifts, the mode ends and velocity resets, and
                // savedMatrix and baseScale are refreshed from this event so a later pinch starts
                // from here.
                this.view.mode = 0;
                this.view.velocity = 0;
                this.view.savedMatrix.set(this.view.matrix);
                this.view.baseScale = this.view
                        .getPinchSpacing(motionEventWrapper);
                break;
            case MotionEvent.ACTION_MOVE :
                this.view.flinging = false;
                // A drag pans by the movement since the previous event and then advances
                // startPoint, so each move applies only its own increment.
                if (this.view.mode == 1) {
                    float deltaX = current.x - this.view.startPoint.x;
                    float deltaY = current.y - this.view.startPoint.y;
                    long thisEventTime = System.currentTimeMillis();
                    // Velocity is distance over elapsed milliseconds since lastTouchTime, times
                    // 0.9: 20 over 10 ms gives 1.8.
                    this.view.velocity = (float) this.view.distance(current,
                            this.view.startPoint)
                            / (thisEventTime - this.view.lastTouchTime)
                            * 0.9F;
                    this.view.lastTouchTime = thisEventTime;
                    this.view.translateBy(deltaX, deltaY);
                    this.view.focusPoint.set(deltaX, deltaY);
                    this.view.startPoint.set(current.x, current.y);
                } else if (this.view.scaleDetector == null
                        && this.view.mode == 2) {
                    float newDist = this.view
                            .getPinchSpacing(motionEventWrapper);
                    if (event.getPointerCount() >= 2) {
                        // Spacing changes under 10 or over 50 are skipped without updating
                        // baseScale, so the next move compares against the same reference.
                        if (10f > Math.abs(this.view.baseScale - newDist)) {
                            break;
                        }
                        if (Math.abs(this.view.baseScale - newDist) > 50f) {
                            break;
                        }
                        // baseScale 200 and newDist 220 give scale 1.1; the clamp below then
                        // recomputes the factor from the previous scale, as in ImageScaleListener.
                        float scale = newDist / this.view.baseScale;
                        this.view.baseScale = newDist;
                        float prevScale = this.view.currentScale;
                        this.view.currentScale *= scale;
                        if (this.view.currentScale > this.view.maxScale) {
                            this.view.currentScale = this.view.maxScale;
                            scale = this.view.maxScale / prevScale;
                        } else if (this.view.currentScale < this.view.minScale) {
                            this.view.currentScale = this.view.minScale;
                            scale = this.view.minScale / prevScale;
                        }
                        this.view.updateOverflow();
                        // While the content fits in at least one direction, scale about the view
                        // centre and recentre on shrink; otherwise scale about the pinch midpoint
                        // and clamp each axis translation into [-overflow, 0].
                        if (this.view.contentWidth * this.view.currentScale <= this.view.viewWidth
                                || this.view.contentHeight
                                * this.view.currentScale <= this.view.viewHeight) {
                            this.view.matrix.postScale(scale, scale,
                                    this.view.viewWidth / 2f,
                                    this.view.viewHeight / 2f);
                            if (scale < 1) {
                                this.view.updateTranslation();
                                if (scale < 1) {
                                    this.view.centerImage();
                                }
                            }
                        } else {
                            PointF pinchMidPoint = this.view
                                    .getMidPoint(motionEventWrapper);
                            this.view.matrix.postScale(scale, scale,
                                    pinchMidPoint.x, pinchMidPoint.y);
                            this.view.updateTranslation();
                            if (scale < 1) {
                                if (this.view.transX < -this.view.overflowX) {
                                    this.view.matrix
                                            .postTranslate(
                                                    -(this.view.transX + this.view.overflowX),
                                                    0);
                                } else if (this.view.transX > 0) {
                                    this.view.matrix.postTranslate(
                                            -this.view.transX, 0);
                                }
                                if (this.view.transY < -this.view.overflowY) {
                                    this.view.matrix
                                            .postTranslate(
                                                    0,
                                                    -(this.view.transY + this.view.overflowY));
                                } else if (this.view.transY > 0) {
                                    this.view.matrix.postTranslate(0,
                                            -this.view.transY);
                                }
                            }
                        }
                        this.view.updateEdges();
                    }
                }

                break;
        }

        // The matrix is applied and the view redrawn after every event, including skipped pinch
        // moves.
        this.view.setImageMatrix(this.view.matrix);
        this.view.invalidate();
        // Returning false reports the event as not consumed, so the view's own touch handling also
        // runs.
        return false;
    }
}
