/*
 * Moves long text one step per message, every 20 ms, while running; text that fits in the view
 * gets the scroll animation instead. startOffset first counts up from a negative value. The
 * ScrollView then scrolls until its bottom meets the text end. After that startOffset grows,
 * shifting the drawing, until it reaches the ScrollView height, when the run stops and completion
 * is reported.
 */
package com.dorsarix.album.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	
	final AutoScrollTextView view;
	
	ScrollHandler (AutoScrollTextView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.running) {
			if (view.scrollViewHeight >= view.textHeight) {
				view.textView.startAnimation(view.scrollAnimation);
			} else {
				view.stopped = true;
				if (view.startOffset < 0) {
					view.startOffset++;
					view.textView.invalidate();
				} else {
					if (view.scrollView.getScrollY() + view.scrollViewHeight == view.textHeight) {
						view.startOffset++;
						view.textView.invalidate();
					} else {
						view.scrollView.scrollBy(0, 1);
					}
				}
	
				if (view.startOffset < view.scrollView.getHeight()) {
					view.handler.sendEmptyMessageDelayed(0, 20);
				} else {
					view.running = false;
					view.stopped = false;
					if (view.scrollListener != null) {
						view.scrollListener.onComplete();
					}
				}
			}
			}
	}
}
