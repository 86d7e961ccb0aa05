/*
 * Closes the gallery's popup dialog when a single-item export reports completion through
 * onExported.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.SingleExportCallback;

class GalleryPopupCallback implements SingleExportCallback {
	final GalleryActivity activity;
	
	GalleryPopupCallback(GalleryActivity activity) {
		super();
		this.activity = activity;
	}

	public void onExported() {
		activity.popupDialog.dismiss();
	}
}
