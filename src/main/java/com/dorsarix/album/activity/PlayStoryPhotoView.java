/*
 * Photo view for the story player that keeps the bitmap it shows and a zoom matrix, and draws
 * scaled by scale around its own center. setImageBitmap recycles the previous bitmap and clears
 * the matrix before keeping the new one.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

class PlayStoryPhotoView extends ImageView
{

	Bitmap bitmap;
	Matrix matrix;
	float scale;
	final PlayStoryActivity activity;

	public PlayStoryPhotoView(PlayStoryActivity a, Context context)
	{
		super(context);
		activity = a;
		matrix = new Matrix();
	}

	public Matrix getZoomMatrix()
	{
		return matrix;
	}
	
	public void reset()
	{
		if (bitmap != null)
		{
		    bitmap.recycle();
		    bitmap = null;
		}
		matrix.reset();
	}

    public Bitmap getBitmap()
    {
        return bitmap;
    }
    
	protected void onDraw(Canvas canvas)
	{
		// Any Throwable while drawing is printed and swallowed, so the frame is skipped rather
		// than crashing.
		try
		{
			canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
			super.onDraw(canvas);
		} catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
	
	protected void onLayout(boolean locked, int l, int t, int r, int b)
	{
		super.onLayout(locked, l, t, r, b);
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		super.setImageBitmap(bitmap);
		// reset runs after the new image is set but before the field changes, so it recycles the
		// old bitmap, not the new one.
		reset();
		this.bitmap = bitmap;
	}
}
