/*
 * Confirming this dialog opens SettingBabyInfoActivity for a result under REQUEST_BABY_INFO, with
 * the invite view hidden and the from-home-page flag set. It differs from OpenBabyInfoListener
 * only in starting with the left slide transition.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;

class OpenBabyInfoDialogListener implements
		DialogInterface.OnClickListener {

	OpenBabyInfoDialogListener(HomeActivity homeActivity) {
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

		activity.startActivityForResultWithTransition(intent,
				HomeActivity.REQUEST_BABY_INFO,
				R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_left);
	}
}
