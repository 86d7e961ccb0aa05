/*
 * Applies a page of feed data to either the story list or the picture list; isStory picks the
 * matching cursor, list view and adapter. The cursor held before the call decides the mode. A
 * non-empty cursor appends the new pics, and an empty or null one replaces the list.
 */
package com.dorsarix.album.activity;

import android.text.TextUtils;

import com.dorsarix.album.adapter.StoryFeedAdapter;
import com.dorsarix.album.task.DataCallback;
import com.dorsarix.album.widget.WuliListView;

import java.util.Hashtable;
import java.util.List;

class HomeDataListener2 implements DataCallback {

	final HomeActivity activity;

	HomeDataListener2(HomeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings({ "unchecked", "unchecked", "unchecked" })
	@Override
	public void onPicsLoaded(Hashtable table, boolean isStory) {
		String lastCursor = null;
		if (isStory) {
			lastCursor = activity.storyLastIndex;
		} else {
			lastCursor = activity.picLastIndex;
		}
		WuliListView listView = null;
		if (isStory) {
			listView = activity.storyListView;
		} else {
			listView = activity.picListView;
		}
		StoryFeedAdapter adapter = null;
		if (isStory) {
			adapter = activity.storyAdapter;
		} else {
			adapter = activity.picAdapter;
		}
		// This is computed before the cursor is updated, so it shows whether this page followed an
		// earlier one. For example, a null picLastIndex gives a fresh list even when the reply
		// brings a last_index.
		boolean needAppend = !TextUtils.isEmpty(lastCursor);
		listView.hideHeader();
		listView.finishLoading((CharSequence) null);
		// 没有返回 last_index 时保留原来的游标
		String cursor = lastCursor;
		if (table.containsKey("last_index")) {
			cursor = table.get("last_index").toString();
		}
		if (isStory) {
			activity.storyLastIndex = cursor;
		} else {
			activity.picLastIndex = cursor;
		}
		if (table.containsKey("is_end")) {
			int isEnd = ((Integer) table.get("is_end")).intValue();
			listView.setFooterEnabled(isEnd == 0);
		}
		if (table.containsKey("pics")) {
			List photoList = (List) table.get("pics");
			if (needAppend) {
				adapter.addItems(photoList);
			} else {
				adapter.setItems(photoList);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
