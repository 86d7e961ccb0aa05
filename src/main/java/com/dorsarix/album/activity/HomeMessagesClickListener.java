/*
 * Opens MessagesActivity when the bottom bar's messages tab is tapped, using the activity's
 * startActivityWithTransition helper with a pair of enter and exit animations.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

import com.dorsarix.album.R;

/**
 * The bottom bar's messages tab (with the unread badge): opens the messages and likes screen.
 */
class HomeMessagesClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeMessagesClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MessagesActivity.class);
		activity.startActivityWithTransition(intent, R.anim.transition_appear_right, R.anim.transition_disappear_left);
	}
}
