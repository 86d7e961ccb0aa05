/*
 * Dialog button handler for GalleryActivity whose only effect is to dismiss the dialog it is
 * attached to.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	DismissDialogListener3(GalleryActivity galleryActivity) {
		super();
		activity = galleryActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
