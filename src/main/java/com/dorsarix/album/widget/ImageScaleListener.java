/*
 * Applies pinch zoom from the platform ScaleGestureDetector to a TouchImageView by editing the
 * view's shared matrix, currentScale and overflow fields in place. onScaleBegin puts the view in
 * zoom mode; each onScale step clamps the zoom, recomputes how far the scaled content may
 * overflow, scales the matrix, and when zooming out pulls the translation back inside the allowed
 * range. ImageTouchListener feeds events to the detector and applies the matrix with
 * setImageMatrix afterwards.
 */
package com.dorsarix.album.widget;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    ImageScaleListener(TouchImageView view) {this.view = view;}

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Each step is limited to between 0.95 and 1.05, so one callback changes the zoom by at
        // most five percent either way.
        float factor =  (float) Math.min(Math.max(0.95f,detector.getScaleFactor()),1.05);
        float originalScale = this.view.currentScale;
        this.view.currentScale *= factor;
        // On clamping, the factor is recomputed from the scale before the step: currentScale 2.9,
        // maxScale 3 and factor 1.05 give 3.045, clamped to 3 with factor 3 / 2.9, about 1.034, so
        // the matrix lands exactly on the limit.
        if (this.view.currentScale > this.view.maxScale) {
            this.view.currentScale = this.view.maxScale;
            factor = this.view.maxScale / originalScale;
        } else if (this.view.currentScale < this.view.minScale) {
            this.view.currentScale = this.view.minScale;
            factor = this.view.minScale / originalScale;
        }
        // Overflow is the scaled view size minus the view size minus scaled padding on both sides;
        // width 1000, scale 2 and paddingX 50 give 2000 - 1000 - 200 = 800, and the checks below
        // keep translation x within [-800, 0].
        this.view.overflowX = this.view.viewWidth * this.view.currentScale
                - this.view.viewWidth - 2 * this.view.paddingX
                * this.view.currentScale;
        this.view.overflowY = this.view.viewHeight * this.view.currentScale
                - this.view.viewHeight - 2 * this.view.paddingY
                * this.view.currentScale;
        // While the content still fits the view in at least one direction, zoom about the view
        // centre rather than the finger focus so the image stays centred.
        if (this.view.contentWidth * this.view.currentScale <= this.view.viewWidth
                || this.view.contentHeight * this.view.currentScale <= this.view.viewHeight) {

            this.view.matrix.postScale(factor, factor,
                    this.view.viewWidth / 2f, this.view.viewHeight / 2f);
            if (factor < 1) {
                this.view.matrix.getValues(this.view.matrixValues);
                float x = this.view.matrixValues[Matrix.MTRANS_X];
                float y = this.view.matrixValues[Matrix.MTRANS_Y];
                if (factor < 1) {
                    // When shrinking, only one axis is corrected: vertical translation if the
                    // rounded scaled width is narrower than the view, horizontal otherwise.
                    if (Math.round(this.view.contentWidth
                            * this.view.currentScale) < this.view.viewWidth) {
                        if (y < -this.view.overflowY) {
                            this.view.matrix.postTranslate(0,
                                    -(y + this.view.overflowY));
                        } else if (y > 0) {
                            this.view.matrix.postTranslate(0, -y);
                        }
                    } else {
                        if (x < -this.view.overflowX) {
                            this.view.matrix.postTranslate(
                                    -(x + this.view.overflowX), 0);
                        } else if (x > 0) {
                            this.view.matrix.postTranslate(-x, 0);
                        }
                    }
                }
            }
        } else {
            // Content larger than the view in both directions zooms about the pinch focus; after a
            // shrink each axis translation is clamped into [-overflow, 0] so no gap opens at an
            // edge.
            this.view.matrix.postScale(factor, factor, detector.getFocusX(),
                    detector.getFocusY());
            this.view.matrix.getValues(this.view.matrixValues);
            float x = this.view.matrixValues[Matrix.MTRANS_X];
            float y = this.view.matrixValues[Matrix.MTRANS_Y];
            if (factor < 1) {
                if (x < -this.view.overflowX) {
                    this.view.matrix
                            .postTranslate(-(x + this.view.overflowX), 0);
                } else if (x > 0) {
                    this.view.matrix.postTranslate(-x, 0);
                }
                if (y < -this.view.overflowY) {
                    this.view.matrix
                            .postTranslate(0, -(this.view.overflowY + y));
                } else if (y > 0) {
                    this.view.matrix.postTranslate(0, -y);
                }
            }
        }
        // Returning true makes the detector measure the next factor from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // zoom mode
        this.view.mode = 2;
        return true;
    }
}
