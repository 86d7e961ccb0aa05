/*
 * Button handler for the no-permission dialog raised by ShareChannelClickListener; it only
 * dismisses the dialog and leaves the share state unchanged.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class CancelPermissionDialogListener implements DialogInterface.OnClickListener {
	final ShareChannelClickListener owner;

	CancelPermissionDialogListener(ShareChannelClickListener shareChannelClickListener) {
		super();
		this.owner = shareChannelClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
