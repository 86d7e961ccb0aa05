/*
 * Keeps a page adapter in step with a scroll layout. After each scroll, the target page becomes
 * the adapter's current page and the adapter is told to redraw; the starting page and scroll end
 * are ignored.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.adapter.PageAdapter;
import com.dorsarix.album.widget.ScrollListener;
import com.dorsarix.album.widget.WuliScrollLayout;

class ScrollPageListener2 implements ScrollListener {
    final HomeActivity activity;
    private final PageAdapter adapter;

    ScrollPageListener2(HomeActivity activity, PageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(WuliScrollLayout layout, int from, int page) {
        this.adapter.setCurrentPage(page);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollEnd() {
    }
}
