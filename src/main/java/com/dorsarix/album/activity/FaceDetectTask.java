/*
 * Finds faces in the crop screen's bitmap and builds crop boxes for them. run() detects up to
 * three faces on a copy at most 256 pixels wide, frees the copy and posts a FaceDetectCallback,
 * which calls applyFaceCrop per face or applyCenterCrop when there are none. The scale field links
 * the two stages, mapping sample coordinates back to full-size pixels.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.dorsarix.album.widget.CropHighlightView;

class FaceDetectTask
implements Runnable {
    /**
     * Image view matrix captured at the start of run(); both crop builders pass it to the
     * highlight.
     */
    Matrix imageMatrix;
    int faceCount;
    final CropImageActivity activity;
    /**
     * Down-scale factor while sampling, then inverted by run(); stays 1.0 for bitmaps 256 pixels
     * wide or less.
     */
    float scale = 1.0f;
    FaceDetector.Face[] faces;

    FaceDetectTask(CropImageActivity activityEntity) {
        this.activity = activityEntity;
        // The array length caps detection at three faces.
        this.faces = new FaceDetector.Face[3];
    }

    final void applyCenterCrop() {
        CropHighlightView highlight = new CropHighlightView(this.activity.imageView);
        int width = this.activity.bitmap.getWidth();
        int height = this.activity.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // Side is 80% of the shorter edge, e.g. 1000x600 gives 480; with aspect 4:3 the box is
        // 480x360 at left 260, top 120.
        int cropSize = Math.min(width, height) * 4 / 5;
        int cropHeight;
        int cropWidth;
        if (this.activity.aspectX != 0 && this.activity.aspectY != 0) {
            if (this.activity.aspectX > this.activity.aspectY) {
                cropHeight = this.activity.aspectY * cropSize / this.activity.aspectX;
                cropWidth = cropSize;
            } else {
                cropWidth = this.activity.aspectX * cropSize / this.activity.aspectY;
                cropHeight = cropSize;
            }
        } else {
            cropHeight = cropSize;
            cropWidth = cropSize;
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF cropRect = new RectF(left, top, cropWidth + left, cropHeight + top);
        highlight.initialize(this.imageMatrix, imageRect, cropRect, this.activity.circleCrop, this.activity.aspectX != 0 && this.activity.aspectY != 0);
        this.activity.imageView.clearHighlights();
        this.activity.imageView.showHighlight(highlight);
    }

    final void applyFaceCrop(FaceDetector.Face face) {
        PointF midPoint = new PointF();
        // Half-size is twice the eye distance in full-size pixels, e.g. eye distance 20 at scale 4
        // gives radius 160, a 320-pixel square.
        int radius = ((int) (face.eyesDistance() * this.scale)) * 2;
        face.getMidPoint(midPoint);
        midPoint.x *= this.scale;
        midPoint.y *= this.scale;
        int midX = (int) midPoint.x;
        int midY = (int) midPoint.y;
        CropHighlightView highlight = new CropHighlightView(this.activity.imageView);
        int width = this.activity.bitmap.getWidth();
        int height = this.activity.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF faceRect = new RectF(midX, midY, midX, midY);
        faceRect.inset(-radius, -radius);
        // Each overflow shrinks the box evenly on all sides, which keeps it centred on the face
        // while pulling that edge inside the image.
        if (faceRect.left < 0.0f) {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }
        if (faceRect.top < 0.0f) {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }
        if (faceRect.right > imageRect.right) {
            faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
        }
        if (faceRect.bottom > imageRect.bottom) {
            faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
        }
        highlight.initialize(this.imageMatrix, imageRect, faceRect, this.activity.circleCrop, this.activity.aspectX != 0 && this.activity.aspectY != 0);
        // Adds rather than replaces, so one highlight builds up per face.
        this.activity.imageView.addHighlight(highlight);
    }

    private Bitmap createScaledBitmap() {
        if (this.activity.bitmap == null) {
            return null;
        }
        // Only width is checked, e.g. width 1024 gives scale 0.25.
        if (this.activity.bitmap.getWidth() > 256) {
            this.scale = 256.0f / (float)this.activity.bitmap.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(this.scale, this.scale);
        return Bitmap.createBitmap(this.activity.bitmap, 0, 0, this.activity.bitmap.getWidth(), this.activity.bitmap.getHeight(), matrix, true);
    }

    public void run() {
        this.imageMatrix = this.activity.imageView.getImageMatrix();
        Bitmap sampledBitmap = createScaledBitmap();
        // Inverted so the crop math multiplies sample coordinates back up, e.g. 0.25 becomes 4.
        this.scale = 1.0f / this.scale;
        // With detection off or no bitmap, faceCount stays at its initial 0 for a new task, and
        // the callback is still posted.
        if (sampledBitmap != null && this.activity.detectFaces) {
            FaceDetector mFaceDetector = new FaceDetector(
                    sampledBitmap.getWidth(), sampledBitmap.getHeight(),
                    this.faces.length);
            this.faceCount = mFaceDetector.findFaces(sampledBitmap, this.faces);
        }
        // Frees the sample unless createBitmap returned the source bitmap itself.
        if (sampledBitmap != null && sampledBitmap != this.activity.bitmap) {
            sampledBitmap.recycle();
        }
        this.activity.handler.post(new FaceDetectCallback(this));
    }
}
