/*
 * Dialog button handler that turns off the show-upload-authority flag in ConfigPrefs and then
 * dismisses the dialog, so the setting persists after the dialog closes.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.cache.ConfigPrefs;

class DisableSyncDialogListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	DisableSyncDialogListener(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ConfigPrefs.getInstance().setShowUploadAuthority(
				false);
		dialog.dismiss();
	}

}
