/*
 * Handles taps in the baby list. The list is always hidden first; then a view with no tag opens
 * SettingBabyInfoActivity for a result with no extras, while a view tagged with a MediaItem
 * switches to that baby through selectBaby.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.MediaItem;

class BabyClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	

	BabyClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		activity.hideBabyList();
		if (tag == null) {
			Intent intent = new Intent();
			intent.setClass(activity, SettingBabyInfoActivity.class);
			activity.startActivityForResultWithTransition(intent, HomeActivity.REQUEST_BABY_INFO, R.anim.slide_right_enter, R.anim.slide_left_exit);
		} else {
			MediaItem baby = (MediaItem) tag;
			activity.selectBaby(baby);
		}
	}
}
