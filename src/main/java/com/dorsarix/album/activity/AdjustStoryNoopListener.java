/*
 * Dialog click handler whose only effect is dismissing the dialog; the story held by
 * AdjustStoryActivity stays as it was.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryNoopListener implements DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;
	
	AdjustStoryNoopListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
