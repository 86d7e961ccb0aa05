package com.dorsarix.album.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroll view inside AutoScrollTextView. Only the owner's ScrollHandler moves it, so touches
 * are left to the views behind it.
 */
class ScrollContainer extends ScrollView {

	final AutoScrollTextView view;

	ScrollContainer(AutoScrollTextView view, Context context) {
		super(context);
		this.view = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
