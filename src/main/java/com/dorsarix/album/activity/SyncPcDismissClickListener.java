/*
 * Dialog button handler that only dismisses the dialog, leaving SyncwithPcActivity open.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class SyncPcDismissClickListener implements DialogInterface.OnClickListener {
	final SyncwithPcActivity activity;
	SyncPcDismissClickListener(SyncwithPcActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	 	dialog.dismiss();
	}
}
