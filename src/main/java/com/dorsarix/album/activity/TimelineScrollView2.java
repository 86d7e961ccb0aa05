/*
 * Horizontal scroller for history timeline cells that tells the activity's timelineView of its
 * width and scroll offset, and turns a tap, but not a drag, into toggling the cell under the
 * finger. The activity list's touch handling is off while a finger moves and back on at release.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.widget.AsyncImageView2;

import java.util.ArrayList;

class TimelineScrollView2 extends HorizontalScrollView {

	TimelineScrollView2(HomeActivity homeActivity, Context context,
			ArrayList arraylist) {
		super(context);
		activity = homeActivity;
		timelineCells = arraylist;
	}

	final HomeActivity activity;
	/**
	 * X position of the last release in scrolled content coordinates, not a list index; -1 until
	 * the first release.
	 */
	int touchedIndex = -1;
	int dragging = 0;
	float downX;
	float upX;
	private final ArrayList timelineCells;

	@Override
	protected void onScrollChanged(int i, int j, int k, int l) {
		super.onScrollChanged(i, j, k, l);
		activity.timelineView.updateScroll(getWidth(), i);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		default:
			return super.onTouchEvent(motionevent);

		// Action codes 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
		case 0:
			dragging = 0;
			downX = motionevent.getX();
			break;

		case 1:
			activity.listView.setTouchEnabled(true);
			upX = motionevent.getX();
			// Adds the scroll offset to get content x: a release at x=120 with scrollX=300 gives
			// 420, which isTouchOnCell compares with each cell's left edge.
			touchedIndex = ((int) motionevent.getX() + getScrollX());
			int i;
			if (dragging == 0 && !timelineCells.isEmpty()) {
				// get(0) is only reached with a non-empty cell list; the value is not used.
				AsyncImageView2 asyncimageview2 = (AsyncImageView2) timelineCells.get(0);
				int j = timelineCells.size();
				for (i = 0; i < j; i++) {
					AsyncImageView2 asyncimageview2_1 = (AsyncImageView2) timelineCells
							.get(i);
					if (activity.isTouchOnCell(touchedIndex, asyncimageview2_1.getLeft())) {
						asyncimageview2_1.setSelected(!asyncimageview2_1
								.isSelected());
						activity.timelineView.invalidate();
						((TextView) activity.rootView.findViewById(R.id.history_selected_count_label))
								.setText(String.valueOf(activity.timelineView.getSelected().size()));
						break;
					}
				}
			}
			dragging = 0;
			break;

		case 2:
			activity.listView.setTouchEnabled(false);
			upX = motionevent.getX();
			// For example downX=100, a move to x=130 and touchSlop=16 give 30>16, so the gesture
			// counts as a drag and the release selects nothing.
			if ((int) Math.abs(downX - upX) > activity.touchSlop)
				dragging = 1;
			break;
		}
		return super.onTouchEvent(motionevent);
	}

	@Override
	public void onWindowFocusChanged(boolean flag) {
		super.onWindowFocusChanged(flag);
		if (flag) 
			activity.timelineView.updateScroll(getWidth(), getScrollX());
	}

}
