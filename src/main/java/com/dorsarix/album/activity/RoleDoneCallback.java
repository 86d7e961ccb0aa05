/*
 * Closes the role selection screen with RESULT_OK when the role update reports completion through
 * onRoleUpdated.
 */
package com.dorsarix.album.activity;

import android.app.Activity;

import com.dorsarix.album.task.RoleCallback;

class RoleDoneCallback implements RoleCallback {
	final SelectRoleActivity activity;
	RoleDoneCallback(SelectRoleActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onRoleUpdated() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
	}

}
