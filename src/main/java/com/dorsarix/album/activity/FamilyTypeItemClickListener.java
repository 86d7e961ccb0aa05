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
		this.activity.contactDialog.dismiss();
		TextView tv = (TextView) view.findViewById(R.id.contact_tel);
		// The chosen item's displayed text is stored in phoneNumber, and requestFamilyInfo reads it
		// from there.
		this.activity.phoneNumber = tv.getText().toString();
		this.activity.requestFamilyInfo();
	}
}
