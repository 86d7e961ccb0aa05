/*
 * Dialog button listener for GalleryActivity that only dismisses the clicked dialog; the stored
 * activity is not used.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	
	DismissDialogListener2(GalleryActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
