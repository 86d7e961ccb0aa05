/*
 * When a dialog closes, deselects AdjustStoryActivity's selectedView and clears the reference, so
 * the next selection starts from nothing; a null selectedView is left alone.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryDismissListener implements DialogInterface.OnDismissListener {
	final AdjustStoryActivity activity;

	AdjustStoryDismissListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.selectedView != null) {
			activity.selectedView.setSelected(false);
			activity.selectedView = null;
		}
	}
}
