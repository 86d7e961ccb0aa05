/*
 * Closes the activity's cover dialog when the view it is attached to is clicked.
 */
package com.dorsarix.album.activity;

import android.view.View;

class CoverDialogDismissListener implements View.OnClickListener {
	final SelectCoverActivity activity;

	CoverDialogDismissListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.coverDialog.dismiss();
	}
}
