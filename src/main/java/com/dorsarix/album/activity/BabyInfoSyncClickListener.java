/*
 * Dialog button handler that starts a CollectTask for the activity's pendingItem, passing the
 * activity as both context and callback, then closes the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.task.CollectTask;

class BabyInfoSyncClickListener implements DialogInterface.OnClickListener {

	final SettingBabyInfoActivity activity;
	BabyInfoSyncClickListener(SettingBabyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new CollectTask(activity, activity.pendingItem, activity).execute();
		dialog.dismiss();
	}

}
