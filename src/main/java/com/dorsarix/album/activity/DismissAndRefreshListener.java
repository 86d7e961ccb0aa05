/*
 * Dialog button handler that dismisses the dialog and then calls GalleryActivity.refreshShareState
 * with false to update the gallery's share state.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	DismissAndRefreshListener(GalleryActivity galleryActivity) {
		super();
		activity = galleryActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GalleryActivity.refreshShareState(activity, false);
	}

}
