/*
 * Records which row or story a feed click concerns, then always forwards the click to the
 * adapter's outer clickListener.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.widget.tag.TTagView;

class FeedClickListener implements View.OnClickListener {
	final StoryFeedAdapter adapter;
	FeedClickListener(final StoryFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.text_more || view.getId() == R.id.row_comment_first
				|| view.getId() == R.id.row_comment_second || view.getId() == R.id.row_comment_third
				|| view.getId() == R.id.btn_comment) {
			// Comment rows, the more-text and the comment button carry {row view, story}. Tags
			// carry the row view, and the favorite icon carries the story.
			Object[] objs = (Object[])view.getTag();
			adapter.clickedView = (View)objs[0];
		} else if (view instanceof TTagView) {
			adapter.clickedView = (View)view.getTag();
		} else if (view.getId() == R.id.icon_favorite) {
			adapter.selectedStory = (AlbumGroup)view.getTag();
		}
		
		adapter.clickListener.onClick(view);
	}
}
