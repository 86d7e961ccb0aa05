/*
 * Fills a transparent surface with a single colour on demand. drawColor stores the colour in the
 * paint, locks the surface canvas, paints the full rectangle through the overridden draw and then
 * posts the canvas. The surface callbacks are empty.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AnimImageBgView extends SurfaceView implements SurfaceHolder.Callback {
    
    int color;
    Paint paint = new Paint();
    
    public AnimImageBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // A transparent format lets whatever lies beneath show through until a colour is drawn.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
    }
    
    public void drawColor(int c) {
        SurfaceHolder holder;
        Canvas canvas;
    	// Any error while locking or drawing is printed and the method returns without posting.
    	// Errors while posting are ignored.
    	try {
            color = c;
            paint.setColor(color);
            
            holder = getHolder();
            canvas = holder.lockCanvas();
            
            synchronized (holder) {
                // lockCanvas returns null while the surface is unavailable, and the fill is then
                // skipped.
                if (canvas != null) {
                 	draw(canvas);
                 }
            };
			
    	} catch (Throwable t) {
    		t.printStackTrace();
    		return;
    	}
    	try {
    		if (holder != null) {
    			holder.unlockCanvasAndPost(canvas);
    		}
    	} catch (Throwable t) {
    	}
        
    }
    
	@Override
    public void draw(Canvas canvas) {
		// Paints the view's current width and height with the stored colour.
		canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

}
