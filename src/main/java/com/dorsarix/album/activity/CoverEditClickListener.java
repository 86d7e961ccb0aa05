package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.widget.cover.LabelClickListener;

/**
 * Passes taps on a cover element to the activity's showCoverDialog.
 */
class CoverEditClickListener extends LabelClickListener {
	final SelectCoverActivity activity;

	CoverEditClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showCoverDialog();
	}
}
