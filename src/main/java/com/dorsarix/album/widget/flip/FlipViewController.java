package com.dorsarix.album.widget.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dorsarix.album.widget.WuliScrollLayout;

/**
 * Shows the views of an Adapter one page at a time. A vertical drag (up: next, down: previous) or
 * setSelection flips to another page, turning the leaving page away and the new one in around
 * the horizontal axis. Horizontal drags go to the children, so a WuliScrollLayout registered for
 * a page keeps paging sideways there; that page flips only while its layout shows its first screen.
 */
public class FlipViewController extends FrameLayout {
	private static final int FLIP_DURATION = 300;

	private Adapter adapter;
	private int selected;
	private View current;
	private boolean flipEnabled = true;
	private boolean flipping;
	private final SparseArray<WuliScrollLayout> scrollLayouts = new SparseArray<WuliScrollLayout>();
	private OnPageChangeListener pageChangeListener;
	private OnPageFlipListener pageFlipListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showSelected();
		}
	};

	public FlipViewController(Context context) {
		this(context, null);
	}

	public FlipViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		this.selected = Math.max(0, Math.min(initialPosition, adapter.getCount() - 1));
		adapter.registerDataSetObserver(observer);
		showSelected();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public int getSelectedItemPosition() {
		return selected;
	}

	/**
	 * Flips to the page at position without telling the flip listener; a page out of range or
	 * the current one is ignored.
	 */
	public void setSelection(int position) {
		flipTo(position, false);
	}

	/**
	 * Turns on to the next page, telling the flip listener when it is shown (the player's header
	 * step); on the last page it shows the selected page again.
	 */
	public void refreshPage() {
		if (adapter != null && selected + 1 < adapter.getCount()) {
			flipTo(selected + 1, true);
		} else {
			showSelected();
		}
	}

	/** Takes the selected page's view from the adapter again and shows it. */
	private void showSelected() {
		if (adapter == null) {
			return;
		}
		if (adapter.getCount() == 0) {
			removeAllViews();
			current = null;
			return;
		}
		selected = Math.min(selected, adapter.getCount() - 1);
		View view = adapter.getView(selected, current, this);
		if (view != current) {
			removeAllViews();
			if (view.getParent() != null) {
				((android.view.ViewGroup) view.getParent()).removeView(view);
			}
			addView(view);
			current = view;
		}
	}

	public void registerScrollLayout(WuliScrollLayout layout, int position) {
		scrollLayouts.put(position, layout);
	}

	public void setFlipEnabled(boolean enabled) {
		this.flipEnabled = enabled;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setOnPageFlipListener(OnPageFlipListener listener) {
		this.pageFlipListener = listener;
	}

	/** Lets a flip cut short by onPause finish where it was going. */
	public void onResume() {
		flipping = false;
	}

	/** Ends a running flip at once, on the page it was flipping to. */
	public void onPause() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).animate().cancel();
			getChildAt(i).setRotationX(0f);
		}
		if (getChildCount() > 1) {
			removeViews(0, getChildCount() - 1);
		}
		if (flipping && current != null) {
			current.setVisibility(View.VISIBLE);
		}
	}

	/** Ends any flip; the adapter and its page stay for the screen's return. */
	public void onStop() {
		onPause();
	}

	private void flipTo(final int position, final boolean notify) {
		if (adapter == null || position == selected || position < 0 || position >= adapter.getCount()) {
			return;
		}
		final boolean forward = position > selected;
		final View leaving = current;
		selected = position;
		View view = adapter.getView(position, null, this);
		if (view.getParent() != null) {
			((android.view.ViewGroup) view.getParent()).removeView(view);
		}
		addView(view);
		current = view;
		if (pageChangeListener != null) {
			pageChangeListener.onPageChanged(view, position);
		}
		if (leaving == null || leaving == view) {
			if (notify) finishFlip(view, position);
			return;
		}
		flipping = true;
		view.setVisibility(View.INVISIBLE);
		leaving.animate().rotationX(forward ? 90f : -90f).setDuration(FLIP_DURATION / 2)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						leaving.setRotationX(0f);
						removeView(leaving);
						final View entering = current;
						entering.setRotationX(forward ? -90f : 90f);
						entering.setVisibility(View.VISIBLE);
						entering.animate().rotationX(0f).setDuration(FLIP_DURATION / 2)
								.withEndAction(new Runnable() {
									@Override
									public void run() {
										flipping = false;
										if (notify) finishFlip(entering, selected);
									}
								});
					}
				});
	}

	private void finishFlip(View view, int position) {
		if (pageFlipListener != null) {
			pageFlipListener.onPageFlipped(view, position);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			WuliScrollLayout layout = scrollLayouts.get(selected);
			if (flipEnabled && !flipping && dy > touchSlop && dy > dx
					&& (layout == null || layout.getCurrentScreen() == 0)) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (flipEnabled && !flipping && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (dragging && adapter != null) {
				dragging = false;
				// Dragging up turns to the next page, dragging down to the previous one.
				flipTo(dy < 0 ? selected + 1 : selected - 1, true);
			} else if (itemClickListener != null && current != null) {
				itemClickListener.onItemClick(null, current, selected, adapter.getItemId(selected));
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
