package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.widget.cover.CoverElementClickListener;

/**
 * Passes taps on a cover element to the activity's handleCoverClick.
 */
class CoverEditClickListener extends CoverElementClickListener {
	final SelectCoverActivity activity;

	CoverEditClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.handleCoverClick();
	}
}
