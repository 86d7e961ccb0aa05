/*
 * Listens for flip pages being prepared and binds their content through the home story adapter.
 * Only StoryRowAdapter instances are handled.
 */
package com.dorsarix.album.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.dorsarix.album.R;
import com.dorsarix.album.widget.homeflip.FlipListener;
import com.dorsarix.album.widget.homeflip.FlipViewController;

class FlipPageListener implements FlipListener {
	final HomeStoryAdapter adapter;
	
	FlipPageListener(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemPrepared(FlipViewController flipView,
			Adapter adapter, View childView, int pageIndex) {
		if (adapter != null && adapter instanceof StoryRowAdapter) {
			((StoryRowAdapter) adapter).setColumnCount(pageIndex);
			int limit = adapter.getCount() - 1;
			// The first and last pages are skipped. With 5 pages the limit is 4, so only pages 1
			// to 3 are bound into the my_view container of the view tagged on the flip controller.
			if (pageIndex != 0 && pageIndex != limit) {
				View p = (View) flipView.getTag();
				ViewGroup itemView = (ViewGroup)p.findViewById(R.id.my_view);
				this.adapter.bindPage(itemView, (StoryRowAdapter) adapter,
						pageIndex);
			}
		}
	}
}
