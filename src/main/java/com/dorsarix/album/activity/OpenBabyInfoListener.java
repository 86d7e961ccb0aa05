/*
 * Confirming this dialog closes it and opens SettingBabyInfoActivity for a result under
 * REQUEST_BABY_INFO, passing extras that hide the invite view and mark the home page as the
 * source, with no custom transition.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OpenBabyInfoListener implements
		DialogInterface.OnClickListener {

	OpenBabyInfoListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, SettingBabyInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_invite_view", false);
		bundle.putBoolean("fromhomepage", true);
		intent.putExtras(bundle);

		activity.startActivityForResult(intent, HomeActivity.REQUEST_BABY_INFO);
	}
}
