/*
 * TextView that draws only while its owner's stopped flag is set. For text taller than the scroll
 * area, it shifts the canvas up by startOffset, so ScrollHandler can move the text by changing
 * that value.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class ScrollTextView extends TextView {
	
	final AutoScrollTextView view;
	
	public ScrollTextView(final AutoScrollTextView view, Context context) {
		super(context);
		
		this.view = view;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (view.stopped) {
			canvas.save();
			// 如果小于当前view的高度时，不用移动画布的位置了
			if (view.scrollViewHeight < view.textHeight) {
				canvas.translate(0, -view.startOffset);
			}
			super.onDraw(canvas);
			canvas.restore();
		}
	}
}
