/*
 * Only messages whose what is 1 end the recovery; any other value is ignored.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.cache.ConfigPrefs;

/**
 * Ends the recovery on the main thread: notes the time, closes the dialog and the screen.
 */
class RecoveryResultHandler extends Handler {

	final RecoveryDataActivity activity;

	RecoveryResultHandler(RecoveryDataActivity recoveryDataActivity) {
		super();
		this.activity = recoveryDataActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The recovery time is recorded before the screen closes.
			ConfigPrefs.getInstance().setLastRecoveryDataTime(System.currentTimeMillis());
			// loadingDialog may be null, so it is dismissed only when it is present.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			activity.setResult(RecoveryDataActivity.RESULT_OK);
			activity.finish();
		}
	}
}
