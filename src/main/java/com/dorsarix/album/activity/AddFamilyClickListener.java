/*
 * Handles clicks on AddFamilyActivity's dialog buttons: the dialog is dismissed on every click,
 * and the right button also starts an ActionTask with the activity's mobile and role type,
 * reporting to a FamilyRequestCallback.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.task.ActionTask;

class AddFamilyClickListener implements View.OnClickListener {
	final AddFamilyActivity activity;
	
	AddFamilyClickListener(AddFamilyActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.dialog.dismiss();
		if(v.getId() == R.id.utd_family_member_right_btn) {
			(new ActionTask(activity,
					activity.mobile, activity.getRoleType(), null,
					new FamilyRequestCallback(this))).execute();
		} else if(v.getId() == R.id.utd_family_request_left_btn) {
			activity.dialog.dismiss();
		}
	}
}
