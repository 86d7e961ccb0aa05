/*
 * PictureWall variant that paints its visible pictures itself instead of letting each child draw.
 * Each bitmap is centred in its cell, clipped to the inset rectangle, and outlined in red when the
 * picture is selected. A cell without a live bitmap is filled dark and asked to load, so painting
 * drives lazy loading. The border width comes from the border_width dimension.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.dorsarix.album.R;

public class CoverStyleWall extends PictureWall{
	private int borderWidth;

	public CoverStyleWall(Context context, AttributeSet attrs) {
		super(context, attrs);
		readBorderWidth();
	}
	
	public CoverStyleWall(Context context) {
		super(context);
		readBorderWidth();
	}
	
	private void readBorderWidth() {
		borderWidth = (int)getResources().getDimension(R.dimen.border_width);
	}
	
	/**
	 * Returns the first selected picture in list order, or null when none is selected.
	 */
	public AsyncImageView2 getSelectedItem(){
		for (AsyncImageView2 picture : pictures) {
			if (picture.isSelected()) {
				return picture;
			}
		}
		return null;
	}
	
	/**
	 * Only the range from firstVisible to lastVisible is painted. Centring example: a cell 300
	 * high holding a 200-high bitmap starts 50 px below the inset top. save and restore keep each
	 * picture's clip from affecting the next one.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (pictures == null) {
				return;
			}
			Paint paint = new Paint();
			paint.setColor(Color.BLUE);
			paint.setStyle(Style.STROKE);
			for(int i = firstVisible; i <= lastVisible; i++){
				AsyncImageView2 picture = pictures.get(i);
				Rect pictureRect = new Rect(picture.getLeft()+picture.getInset(), picture.getTop()+picture.getInset(), 
						picture.getRight()-picture.getInset(), picture.getBottom()-picture.getInset());
				canvas.save();
				boolean picOk = picture.getBitmap() != null && !picture.getBitmap().isRecycled();
				if (picOk) {
					int top = picture.getTop()+picture.getInset();
					top += (picture.getHeight()-picture.getBitmap().getHeight())/2;
					int left = picture.getLeft()+picture.getInset();
					left += (picture.getWidth()-picture.getBitmap().getWidth())/2;
					Rect destRect;
					if (picture.isSelected()) {
						// The selected outline grows outward by the border width on the left, top
						// and right, but not at the bottom.
						destRect = new Rect(left-borderWidth, top-borderWidth, left+picture.getBitmap().getWidth()+borderWidth, top+picture.getBitmap().getHeight());
					}else {
						destRect = new Rect(left, top, left+picture.getBitmap().getWidth(), top+picture.getBitmap().getHeight());
					}
					canvas.clipRect(pictureRect);
					canvas.drawBitmap(picture.getBitmap(), left, top, paint);
					if (picture.isSelected()) {
						paint.setStyle(Style.STROKE);
						paint.setColor(Color.RED);
						paint.setStrokeWidth(borderWidth);
						canvas.drawRect(destRect, paint);
					}
				} else {
					paint.setStyle(Style.FILL);
					paint.setColor(getResources().getColor(R.color.dark_deep_drak));
					canvas.drawRect(pictureRect, paint);
					picture.load();
				}
				// Records the clipped area on the picture for use outside this draw.
				picture.setClipRect(pictureRect);
				canvas.restore();
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
