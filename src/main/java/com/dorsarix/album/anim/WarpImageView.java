/*
 * Draws the polygon-warp owner's screenshot through a matrix rebuilt on every frame from the
 * owner's progress and the view size.
 */
package com.dorsarix.album.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * PolyWarpAnimation ImageView
 */
class WarpImageView extends ImageView {
    private Paint paint;
    private Matrix matrix;
    final PolyWarpAnimation owner;

    public WarpImageView(PolyWarpAnimation ownerInstance, Context context) {
        super(context);
        owner = ownerInstance;

        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the previous frame's matrix. The field is then replaced by the one built from the
        // canvas, and the first frame skips this.
        if (matrix != null) {
            matrix.reset();
        }
		/*
         * 1 构造Warp的matrix
		 * 2 绘制变换后的效果
		 */
		/**构造Warp的matrix*/
        matrix = owner.buildWarpMatrix(canvas.getMatrix(),
                owner.progress, getWidth(), getHeight());
        // Draws the owner's bitmap directly, so it must still be non-null. The view's size equals
        // the bitmap's, because the window is sized from the bitmap.
        canvas.drawBitmap(owner.screenBitmap, matrix, paint);
    }
}
