/*
 * After each scroll, makes endX the page adapter's current page and notifies it so bound views
 * refresh; startX and the scroll-end event are unused.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.adapter.PageAdapter;
import com.dorsarix.album.widget.ScrollListener;
import com.dorsarix.album.widget.WuliScrollLayout;

class ScrollPageListener3 implements ScrollListener {
	final SelectPublishedPhotoActivity activity;
	
	private final PageAdapter adapter;
	
	ScrollPageListener3(
			SelectPublishedPhotoActivity activity,
			PageAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	@Override
	public void onScrolled(WuliScrollLayout layout,
			int startX, int endX) {
		adapter.setCurrentPage(endX);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onScrollEnd() {}
}
