/*
 * Keeps a PageAdapter in step with a WuliScrollLayout: each onScrolled call passes the new page
 * index to the adapter and asks it to redraw, while the old index and scroll-end events are
 * ignored.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.adapter.PageAdapter;
import com.dorsarix.album.widget.ScrollListener;
import com.dorsarix.album.widget.WuliScrollLayout;

class HomePageScrollListener implements ScrollListener {
    private final PageAdapter adapter;
    final HomeActivity activity;

    HomePageScrollListener(HomeActivity homeActivity, PageAdapter pageAdapter) {
        this.activity = homeActivity;
        this.adapter = pageAdapter;
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScrolled(WuliScrollLayout scrollLayout, int oldIndex, int newIndex) {
        this.adapter.setCurrentPage(newIndex);
        this.adapter.notifyDataSetChanged();
    }
}
