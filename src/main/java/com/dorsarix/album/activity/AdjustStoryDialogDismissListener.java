/*
 * Dialog button handler for AdjustStoryActivity that dismisses the dialog whichever button was
 * pressed.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStoryDialogDismissListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
