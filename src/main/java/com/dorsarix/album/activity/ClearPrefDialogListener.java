/*
 * Dialog button handler that stores false for the wifi-state flag in ConfigPrefs, then closes the
 * dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.cache.ConfigPrefs;

class ClearPrefDialogListener implements
		DialogInterface.OnClickListener {
	ClearPrefDialogListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ConfigPrefs.getInstance().setShowWifiState(false);
		arg0.dismiss();
	}

}
