/*
 * Confirming logout closes the dialog, switches PublishQueue uploads back on, logs out through the
 * activity, and then asks the application to refresh its activity state, in that order.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.PublishQueue;

class LogoutDialogListener implements
		DialogInterface.OnClickListener {
	LogoutDialogListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PublishQueue.getInstance().setUploadEnabled(true);
		activity.logout();
		WuliApplication.getInstance().refreshActivityState();
	}
}
