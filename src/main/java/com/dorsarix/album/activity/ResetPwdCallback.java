/*
 * When the login callback fires, ends ResetPwdActivity with result -1 (RESULT_OK) using the
 * forward enter and exit animations.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.R;
import com.dorsarix.album.task.LoginDoneCallback;

class ResetPwdCallback implements LoginDoneCallback {
	final ResetPwdActivity activity;

	ResetPwdCallback(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoggedIn() {
		this.activity.setResult(-1);
		this.activity.overridePendingTransition(R.anim.forward_enter, R.anim.forward_exit);
		this.activity.finish();
	}

}
