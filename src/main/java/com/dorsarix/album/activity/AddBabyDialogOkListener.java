/*
 * Runs on the confirm button of AddBabyClickListener's dialog and opens SettingBabyInfoActivity
 * with the same extras, request code and transition as that listener's direct path.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.MediaItem;

class AddBabyDialogOkListener implements DialogInterface.OnClickListener {
	
	final AddBabyClickListener parent;
	private final View view;
	

	AddBabyDialogOkListener(AddBabyClickListener parent, View view) {
		this.parent = parent;
		// The clicked view is kept so its tag is read when the button is pressed, not when the
		// dialog was built; a MediaItem tag goes on as "baby".
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(parent.activity, SettingBabyInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_invite_view", false);
		bundle.putBoolean("fromhomepage", true);
		if (view.getTag() != null) {
			MediaItem baby = (MediaItem) view.getTag();
			bundle.putSerializable("baby", baby);
		}
		intent.putExtras(bundle);
		parent.activity.startActivityForResultWithTransition(intent, HomeActivity.REQUEST_BABY_INFO, R.anim.slide_right_enter,
				R.anim.slide_left_exit);
	}
}
