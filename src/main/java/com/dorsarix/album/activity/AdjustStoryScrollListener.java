/*
 * Keeps a PageAdapter in step with WuliScrollLayout paging: each time a scroll lands on a page,
 * the adapter's current page is set and the adapter is refreshed.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.adapter.PageAdapter;
import com.dorsarix.album.widget.ScrollListener;
import com.dorsarix.album.widget.WuliScrollLayout;

class AdjustStoryScrollListener implements ScrollListener {
	final AdjustStoryActivity activity;
	private final PageAdapter adapter;

	AdjustStoryScrollListener(AdjustStoryActivity activity, PageAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onScrollEnd() {
	}

	@Override
	public void onScrolled(WuliScrollLayout source, int newPageNo,
			int offset) {
		adapter.setCurrentPage(newPageNo);
		// notifyDataSetChanged follows setCurrentPage so the views are rebuilt for the new page.
		adapter.notifyDataSetChanged();
	}
}
