package com.dorsarix.album.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsarix.album.R;

/**
 * Picks an entry from the type dialog and starts a user search with it.
 */
class FamilyTypeItemClickListener implements AdapterView.OnItemClickListener {
	final SelectAddFamilyTypeActivity activity;

	FamilyTypeItemClickListener(SelectAddFamilyTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.typeDialog.dismiss();
		TextView tv = (TextView) view.findViewById(R.id.tv_item_text);
		// The chosen item's displayed text is stored in the mobile field, and searchUser reads it
		// from there.
		this.activity.mobile = tv.getText().toString();
		this.activity.searchUser();
	}
}
