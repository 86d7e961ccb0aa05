package com.dorsarix.album.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorsarix.album.model.ImageParams;

/**
 * Selecting a tag from the list; item 0 has its first six characters removed from its name before
 * selection.
 */
class AddTagsItemClickListener2 implements AdapterView.OnItemClickListener {

	final AddTagsActivity activity;
	AddTagsItemClickListener2(AddTagsActivity addTagsActivity) {
		this.activity=addTagsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		ImageParams p = (ImageParams) activity.tagAdapter.getItem(position);
		if (position == 0) {
			// setName changes the adapter's own ImageParams, so a second tap on item 0 strips another six
			// characters; names shorter than six characters throw.
			p.setName(p.getName().substring(6));
		}
		
		activity.addTagView(p);
	}

}
