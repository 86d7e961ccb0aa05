/*
 * A RelativeLayout box with a start and an end handle icon that the user drags around by changing
 * its own left and top margins. onInterceptTouchEvent takes the gesture away from child views once
 * the finger moves past the touch slop, and onTouchEvent then shifts the margins within the limits
 * set by setBounds. setSide creates the handles and reads the touch slop; setBounds needs the box
 * already laid out, since it subtracts the box's own size.
 */
package com.dorsarix.album.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsarix.album.R;

/**
 * 可拖动的方框，两端各有一个图标
 * 
 * 
 */
public class TStickView extends RelativeLayout implements View.OnClickListener {

	public static final int SIDE_LEFT = 0;
	public static final int SIDE_RIGHT = 1;

	// 拖动控制
	private static final int DRAG_NONE = 0;
	private static final int DRAG_ACTIVE = 1;
	private int dragging = DRAG_NONE;

	// 手指停留的位置
	private float downX, downY;

	// X,Y方向上的活动边距
	private int maxLeft, maxTop;

	// 收拉时的左右端点
	private ImageView startHandle, endHandle;

	// 显示区域在左，还是在右
	private int side = SIDE_LEFT;

	// 诱发拖动的门限阀值
	private int touchSlop;

	public TStickView(Context context) {
		super(context);
	}

	public TStickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void buildHandles() {
		// slop
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		startHandle = new ImageView(getContext());
		// Fixed id so that the end handle can be placed relative to it.
		startHandle.setId(1);
		LayoutParams startParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		startHandle.setLayoutParams(startParams);
		startHandle.setImageResource(R.drawable.tag_light_left);
		addView(startHandle);

		endHandle = new ImageView(getContext());
		LayoutParams endParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 放置在起点图标的右侧或左侧
		if (side == SIDE_LEFT) {
			endParams.addRule(RelativeLayout.RIGHT_OF, startHandle.getId());
		} else {
			endParams.addRule(RelativeLayout.LEFT_OF, startHandle.getId());
		}

		endHandle.setImageResource(R.drawable.tag_light_right);
		endHandle.setLayoutParams(endParams);
		addView(endHandle);

	}

	public void setSide(int side) {
		this.side = side;

		buildHandles();
	}

	/**
	 * Largest margins that keep the box inside right by bottom; e.g. right 1080 and a 200-wide box
	 * allow a left margin up to 880.
	 */
	public void setBounds(int right, int bottom) {
		maxLeft = right - getWidth();
		maxTop = bottom - getHeight();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean intercept = false;

		final int action = ev.getAction();
		// Once dragging, every move is intercepted at once without updating the tracked state.
		if ((action == MotionEvent.ACTION_MOVE) && (dragging == DRAG_ACTIVE)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downY = y;
			dragging = DRAG_NONE;
			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			dragging = DRAG_NONE;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			final float dx = Math.abs(downX - x);
			final float dy = Math.abs(downY - y);
			// Only movement beyond the slop on either axis counts as a drag, so taps and small
			// moves still reach the children.
			if (dx > touchSlop || dy > touchSlop) {
				dragging = DRAG_ACTIVE;
			}

			break;
		}
		}

		intercept = (dragging == DRAG_ACTIVE);

		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();

			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// getX is relative to this box, which itself moves, so the difference from the down
			// point is how far the finger has drifted from its grab point since the last layout;
			// adding it to the margins makes the box follow the finger.
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;

			if (dx != 0 || dy != 0) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
				params.leftMargin += dx;
				params.topMargin += dy;

				// Clamped to 0..maxLeft and 0..maxTop.
				if (params.leftMargin < 0) {
					params.leftMargin = 0;
				}
				if (params.leftMargin > maxLeft) {
					params.leftMargin = maxLeft;
				}
				if (params.topMargin < 0) {
					params.topMargin = 0;
				}
				if (params.topMargin > maxTop) {
					params.topMargin = maxTop;
				}
				setLayoutParams(params);
			}

			break;
		}

		}

		// Always consumed, so the rest of the gesture keeps coming here.
		return true;
	}

}
