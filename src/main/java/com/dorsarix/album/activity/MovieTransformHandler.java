/*
 * On each message, moves the matrix of the image view in obj by minus half the activity's offsets,
 * raises the view's scale by volumeStep and redraws it; an offset of 40 gives a shift of -20.
 */
package com.dorsarix.album.activity;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

class MovieTransformHandler extends Handler {

  final MovieActivity activity;
  MovieTransformHandler(MovieActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {

    ZoomImageView iv = (ZoomImageView) msg.obj;
    Matrix matrix = iv.getMatrix();
    matrix.postTranslate(-this.activity.imageOffsetX / 2,
        -this.activity.imageOffsetY / 2);
    iv.scale = iv.scale + this.activity.volumeStep;
    iv.invalidate();
  }

}
