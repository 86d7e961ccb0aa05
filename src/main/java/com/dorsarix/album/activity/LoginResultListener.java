/*
 * Login callback for NewLoginActivity. On success it sets RESULT_OK and finishes the activity so
 * the caller receives the result. A failure does nothing here.
 */
package com.dorsarix.album.activity;

import android.app.Activity;

import com.dorsarix.album.task.LoginCallback2;

class LoginResultListener implements LoginCallback2 {
	final NewLoginActivity activity;

	LoginResultListener(NewLoginActivity act) {
		this.activity = act;
	}

	@Override
	public void onLoginSuccess() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onLoginFailed() {
	}
}
