/*
 * Dialog button that dismisses the dialog and then finishes SyncwithPcActivity, the same steps as
 * SyncPcFinishClickListener.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class SyncPcExitClickListener implements DialogInterface.OnClickListener {
	final SyncwithPcActivity activity;
	SyncPcExitClickListener(SyncwithPcActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	 	dialog.dismiss();
        activity.finish();
	}
}
