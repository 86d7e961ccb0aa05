/*
 * Draws the owner's screenshot through a skew matrix that is rebuilt from the owner's progress on
 * every frame.
 */
package com.dorsarix.album.anim;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * SkewAnimation ImageView
 */
class SkewImageView extends ImageView {
    private Camera camera;
    private Paint paint;
    private Matrix matrix;
    final SkewAnimation owner;

    public SkewImageView(SkewAnimation ownerInstance, Context context) {
        super(context);
        owner = ownerInstance;
        camera = new Camera();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the previous frame's matrix before the field is replaced by the one built from
        // the canvas. The first frame has none and skips this.
        if (matrix != null) {
            matrix.reset();
        }
	/*
     * 1. set Matrix to identity matrix, reset all transformation
	 * 2. construct a skew matrix
	 * 3. render the overlay view.
	 */
		/*构造Skew的matrix*/
        matrix = owner.buildSkewMatrix(canvas.getMatrix(),
                owner.progress, getWidth(), getHeight());
        paint.setAntiAlias(true);
        // Draws the owner's shared screenshot rather than the ImageView's drawable, so the owner
        // must still hold a bitmap when a frame is drawn.
        canvas.drawBitmap(owner.screenBitmap, matrix, paint);
    }
}
