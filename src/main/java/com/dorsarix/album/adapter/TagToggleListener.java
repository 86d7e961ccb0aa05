/*
 * Toggles a row's tag overlay when the tag container is tapped. Each TTagView child flips between
 * visible and invisible using the adapter's shared fades. The delete icon, if it is a child,
 * toggles the same way, but only for stories with a key.
 */
package com.dorsarix.album.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorsarix.album.R;
import com.dorsarix.album.widget.tag.TTagView;

class TagToggleListener implements View.OnClickListener {
	
	final StoryFeedAdapter adapter;
	
	TagToggleListener(final StoryFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ViewGroup parent = (ViewGroup)view;
		for (int i=0; i<parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof TTagView) {
				child.setVisibility(child.isShown() ? View.INVISIBLE : View.VISIBLE);
				// isShown() is read after the flip, so a child that is now shown fades in.
				child.startAnimation(child.isShown() ? adapter.fadeIn : adapter.fadeOut);
			}
			if (child.getId() == R.id.icon_delete) {
				ViewHolder2 holder = (ViewHolder2)view.getTag();
				if (!TextUtils.isEmpty(holder.story.getStoryKey())) {
					child.setVisibility(child.isShown() ? View.INVISIBLE : View.VISIBLE);
					child.startAnimation(child.isShown() ? adapter.fadeIn : adapter.fadeOut);
				} else {
					child.setVisibility(View.GONE);
				}
			}
		}
	}
}
