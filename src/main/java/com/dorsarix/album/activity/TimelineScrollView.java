/*
 * Horizontal scroller for the timeline bar. Each scroll change and each regain of window focus
 * sends its width and left offset to timelineBar. A touch that doesn't move past touchSlop selects
 * the item under the finger.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.dorsarix.album.widget.AsyncImageView2;

class TimelineScrollView extends HorizontalScrollView {
	
	final HomeActivity activity;
	
	/**
	 * upScrollX is the lift point in content coordinates; scrollState is 0 for a possible tap and
	 * 1 once the finger has moved.
	 */
	int upScrollX = -1;
	int scrollState = 0;
	float downX;
	float moveX;

	TimelineScrollView(HomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		activity.timelineBar.updateScroll(width, l);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scrollState = 0;
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = ev.getX();
			if ((int) Math.abs(downX - moveX) > activity.touchSlop) {
				scrollState = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
			moveX = ev.getX();
			// Adding getScrollX turns screen x into content x. For example, lifting at 100 with
			// 300 scrolled gives 400, which is checked against each item's hit range, and the
			// first match wins.
			upScrollX = (int) ev.getX() + getScrollX();
			// 没有滑动时视为点击，选中抬起位置对应的项
			if (scrollState == 0) {
				activity.timelineBar.getItem(0);
				for (int i = 0; i < activity.timelineBar.getItemCount(); i++) {
					AsyncImageView2 imageView = activity.timelineBar.getItem(i);
					if (activity.isInRange(upScrollX, imageView.getHitRange())) {
						activity.timelineBar.setSelectedIndex(i);
						activity.onTimelineItemSelected(imageView.getItemData());
						break;
					}
				}
			}
			scrollState = 0;
			break;
		default:
			break;
		}
		// The event always reaches the superclass, so scrolling keeps working even when a tap
		// selected an item.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			int width = getWidth();
			activity.timelineBar.updateScroll(width, getScrollX());
		}
	}
}
