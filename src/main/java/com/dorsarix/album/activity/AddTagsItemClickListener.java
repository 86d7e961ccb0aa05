/*
 * Turns a tap on a search result row into a tag: the row's ImageParams is read from the activity's
 * search adapter by position and handed to addTagView.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorsarix.album.model.ImageParams;

class AddTagsItemClickListener implements
		AdapterView.OnItemClickListener {
	AddTagsItemClickListener(AddTagsActivity tagsActivity) {
		activity = tagsActivity;
	}

	final AddTagsActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageParams item = (ImageParams) activity.searchAdapter.getItem(position);
		activity.addTagView(item);
	}
}
