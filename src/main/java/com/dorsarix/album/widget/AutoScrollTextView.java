/*
 * Scrolls a block of white, horizontally centred text upward through its own bounds. A full-size
 * ScrollContainer holds a ScrollTextView whose text size is fitted between 10 and 15 to the screen
 * width minus the side padding. A translate animation, built once, moves the content from one
 * parent height below its origin to one of its own heights above, over ten seconds, and keeps the
 * final frame. startScroll posts message 0 to ScrollHandler after 20 ms. onLayout refreshes the
 * heights and start offset on every pass.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorsarix.album.R;
import com.dorsarix.album.util.AndroidUtils;

public class AutoScrollTextView extends RelativeLayout{
	ScrollView scrollView;
	ScrollTextView textView;
	// starts at minus the visible height of the scroll view
	int startOffset;
	int scrollViewHeight;
	int textHeight;
	TranslateAnimation scrollAnimation;
	boolean running;
	boolean stopped;
	/**
	 * Animation length in milliseconds.
	 */
	private final int duration = 10000;
	AutoScrollListener scrollListener;
	Handler handler = new ScrollHandler(this);

	public AutoScrollTextView(Context context) {
		super(context);
		initViews();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		scrollView = new ScrollContainer(this, getContext());
		RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(lp);
		scrollView.setVerticalScrollBarEnabled(false);
		addView(scrollView);
		
		// The cast applies before the multiplication, so a 5.5 px dimension becomes 5 and then 15.
		int padding = (int) getResources().getDimension(R.dimen.album_padding_small)*3;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		textView = new ScrollTextView(this, getContext());
		// The width passed for fitting is the screen width minus both side paddings, e.g. 1080 -
		// 2*15 = 1050.
		AndroidUtils.autoFitTextSize(textView, new int[]{10, 15}, dm.widthPixels-2*padding);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setLayoutParams(lp);
		scrollView.addView(textView);
		
		scrollView.setPadding(padding, 0, padding, 0);
		// X stays fixed. Y runs from 1 times the parent height (just below) to -1 times the view's
		// own height (fully above).
		scrollAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_SELF, -1);
        scrollAnimation.setDuration(duration);
        scrollAnimation.setAnimationListener(new ScrollAnimationListener(this));
        scrollAnimation.setFillAfter(true);
	}
	
	/**
	 * The running guard keeps repeated calls from queuing more than one start message.
	 */
	public void startScroll() {
		if (!running) {
			running = true;
			handler.sendEmptyMessageDelayed(0, 20);
		}
	}
	
	public void setScrollListener(AutoScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	public void setText(String text) {
		textView.setText(text);
	}
	
	@Override
	protected void finalize() throws Throwable {
		running = false;
		super.finalize();
	}
	
	/**
	 * Values are refreshed on every layout pass, so the offsets follow text or size changes.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollViewHeight = scrollView.getHeight();
		textHeight = textView.getMeasuredHeight();
		startOffset = -scrollViewHeight;
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
