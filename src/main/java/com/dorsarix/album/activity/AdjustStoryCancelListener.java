/*
 * Dialog click handler that dismisses its dialog and, whichever button was pressed, leaves the
 * story screen otherwise as it was.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class AdjustStoryCancelListener implements DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;
	
	AdjustStoryCancelListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
	}
}
