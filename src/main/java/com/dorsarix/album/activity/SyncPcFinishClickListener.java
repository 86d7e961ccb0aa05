/*
 * Dismisses the dialog before finishing SyncwithPcActivity, so the dialog closes before its
 * activity goes away.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class SyncPcFinishClickListener implements DialogInterface.OnClickListener {
	final SyncwithPcActivity activity;
	SyncPcFinishClickListener(SyncwithPcActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
