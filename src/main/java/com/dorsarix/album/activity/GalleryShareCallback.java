/*
 * Stores ShareTask's link as shareLink, copies the popup's shareScope into shareType and starts
 * the share. A cancel does nothing and leaves the earlier values in place.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.ChoiceCallbackInterface;

/**
 * Takes the share link from ShareTask and shares to the scope chosen in the popup.
 */
class GalleryShareCallback implements ChoiceCallbackInterface {
	final GalleryActivity activity;

	GalleryShareCallback(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String url) {
		activity.shareLink = url;
		activity.shareType = activity.shareScope;
		activity.showSharePanel();
	}

	@Override
	public void onCancel() {
	}
}
