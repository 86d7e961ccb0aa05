/*
 * Button handler for the no-permission dialog raised by BrowseStoryShareListener; it dismisses the
 * dialog whichever button was pressed.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class BrowseStoryNoPermissionListener implements
		android.content.DialogInterface.OnClickListener {
	final BrowseStoryShareListener parent;

	BrowseStoryNoPermissionListener(BrowseStoryShareListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
