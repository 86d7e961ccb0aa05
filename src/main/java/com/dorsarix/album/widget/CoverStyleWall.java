package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.dorsarix.album.R;

/**
 * Picture wall that draws each visible thumbnail centred in its cell and outlines the chosen one.
 */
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
	
	public AsyncImageView2 getSelectedItem(){
		for (AsyncImageView2 picture : pictures) {
			if (picture.isChosen()) {
				return picture;
			}
		}
		return null;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (pictures == null) {
				return;
			}
			Paint paint = new Paint();
			paint.setColor(Color.BLUE);
			paint.setStyle(Style.STROKE);
			// firstVisible and lastVisible are both inclusive indices into pictures.
			for(int i = firstVisible; i <= lastVisible; i++){
				AsyncImageView2 picture = pictures.get(i);
				Rect pictureRect = new Rect(picture.getItemLeft()+picture.getItemPadding(), picture.getItemTop()+picture.getItemPadding(), 
						picture.getItemRight()-picture.getItemPadding(), picture.getItemBottom()-picture.getItemPadding());
				canvas.save();
				boolean picOk = picture.getThumbnail() != null && !picture.getThumbnail().isRecycled();
				if (picOk) {
					int top = picture.getItemTop()+picture.getItemPadding();
					// Centres the thumbnail in the padded cell. Example: a 200 px cell with a 150
					// px image gives a 25 px offset.
					top += (picture.getItemHeight()-picture.getThumbnail().getHeight())/2;
					int left = picture.getItemLeft()+picture.getItemPadding();
					left += (picture.getItemWidth()-picture.getThumbnail().getWidth())/2;
					Rect destRect;
					if (picture.isChosen()) {
						// The chosen frame grows by borderWidth on the left, top and right only;
						// the bottom edge stays at the image bottom.
						destRect = new Rect(left-borderWidth, top-borderWidth, left+picture.getThumbnail().getWidth()+borderWidth, top+picture.getThumbnail().getHeight());
					}else {
						destRect = new Rect(left, top, left+picture.getThumbnail().getWidth(), top+picture.getThumbnail().getHeight());
					}
					// Clipping keeps the border and oversized images inside the cell. The save and
					// restore pair undoes the clip for the next cell.
					canvas.clipRect(pictureRect);
					canvas.drawBitmap(picture.getThumbnail(), left, top, paint);
					if (picture.isChosen()) {
						paint.setStyle(Style.STROKE);
						paint.setColor(Color.RED);
						paint.setStrokeWidth(borderWidth);
						canvas.drawRect(destRect, paint);
					}
				} else {
					paint.setStyle(Style.FILL);
					paint.setColor(getResources().getColor(R.color.dark_deep_drak));
					canvas.drawRect(pictureRect, paint);
					// Cells without a usable thumbnail get a dark fill and start a thumbnail load.
					picture.loadThumbnail();
				}
				picture.setDrawRect(pictureRect);
				canvas.restore();
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
