/*
 * Confirming this dialog stores 3G upload as disabled in ConfigPrefs; when the settings row
 * exists, its switch is unchecked and PublishQueue stops uploads too.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.widget.Switch;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.task.PublishQueue;

class DisableSwitchDialogListener implements
		DialogInterface.OnClickListener {
	DisableSwitchDialogListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ConfigPrefs.getInstance().set3gUploadEnable(false);
		// Without a settings row only the preference changes, and the queue's upload flag is left
		// as it was.
		if (activity.settingsItem != null) {
			Switch switchButton = (Switch) activity.settingsItem
					.findViewById(R.id.upload_switch_button);
			switchButton.setChecked(false);
			PublishQueue.getInstance().setUploadEnabled(false);
		}
	}
}
