/*
 * Any message posted here, whatever its what or obj, closes the activity's progressDialog and does
 * nothing else.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

class DismissProgressHandler extends Handler {

	final HomeActivity activity;

	DismissProgressHandler(HomeActivity activity) {
		this.activity = activity;
	}

	// 关闭进度条
	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
	}
}
