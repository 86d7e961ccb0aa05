/*
 * Handles clicks inside AdjustStoryActivity's dialog: ok only dismisses it, while confirm saves
 * changes, reloads the adapter's items, redraws the view and ends editing, in that order.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

class AdjustStoryDialogClickListener implements View.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStoryDialogClickListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			activity.dialog.dismiss();
			break;

		case R.id.confirm:
			activity.saveChanges();
			activity.storyAdapter.refreshItems();
			activity.refreshView();
			activity.finishEditing();
			break;
		}
	}
}
