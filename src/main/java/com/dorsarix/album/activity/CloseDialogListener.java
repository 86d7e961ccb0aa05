/*
 * Dialog button handler for GalleryActivity that only dismisses the dialog it belongs to.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	CloseDialogListener(GalleryActivity galleryActivity) {
		super();
		this.activity = galleryActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
