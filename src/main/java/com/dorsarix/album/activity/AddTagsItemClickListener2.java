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
			// a new ImageParams, so the adapter's row keeps its prompt for a second tap
			ImageParams typed = new ImageParams();
			typed.setName(p.getName().substring(6));
			p = typed;
		}
		
		activity.addTagView(p);
	}

}
