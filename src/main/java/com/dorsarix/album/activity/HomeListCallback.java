/*
 * Passes the photo list from a scan callback straight to the activity's showScannedPhotos,
 * unfiltered.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.PhotoScanCallback;

import java.util.List;

class HomeListCallback implements PhotoScanCallback {
	HomeListCallback( HomeActivity act ) {
		activity = act;
	}

	final HomeActivity activity;

	@Override
	public void onPhotos( List result ) {
		activity.showScannedPhotos(result);
	}
}
