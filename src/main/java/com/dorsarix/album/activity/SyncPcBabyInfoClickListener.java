/*
 * Dialog button that closes the dialog and opens SettingBabyInfoActivity for a result under
 * REQUEST_BABY_INFO, so the outcome comes back to SyncwithPcActivity.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class SyncPcBabyInfoClickListener implements DialogInterface.OnClickListener {
	final SyncwithPcActivity activity;
	SyncPcBabyInfoClickListener(SyncwithPcActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent i = new Intent();
        i.setClass(activity, SettingBabyInfoActivity.class);
        Bundle bundle = new Bundle();
        // The keys are plain strings, so they must match the names the opened activity reads.
        bundle.putBoolean("show_invite_view", false);
        bundle.putBoolean("fromhomepage", true);
        bundle.putBoolean("fromsyncpc", true);
        i.putExtras(bundle);
        activity.startActivityForResult(i, SyncwithPcActivity.REQUEST_BABY_INFO);
	}
}
