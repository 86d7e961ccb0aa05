/*
 * Dialog click handler that dismisses the dialog and then finishes AdjustStoryActivity, leaving
 * the story screen without setting a result.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryExitListener implements DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStoryExitListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
