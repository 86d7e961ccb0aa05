/*
 * Keeps a PageAdapter in step with a WuliScrollLayout. Each completed scroll sets the adapter's
 * current page to the new screen index and redraws it; the old index and the scroll-end event are
 * not used.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.adapter.PageAdapter;
import com.dorsarix.album.widget.ScrollListener;
import com.dorsarix.album.widget.WuliScrollLayout;

class ScrollPageListener implements ScrollListener {
	final HelpActivity activity;
	
	private final PageAdapter adapter;

	ScrollPageListener(HelpActivity helpActivity, PageAdapter pageAdapter) {
		super();
		this.activity = helpActivity;
		this.adapter = pageAdapter;
	}

	@Override
	public void onScrollEnd() {
	}

	@Override
	public void onScrolled(WuliScrollLayout view, int oldScreen, int newScreen) {
		adapter.setCurrentPage(newScreen);
		adapter.notifyDataSetChanged();
	}

}
