/*
 * Pairs one PhotoDateInfo with its activity; the load task creates one for each existing photo
 * file.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.PhotoDateInfo;

public class PhotoHolder {
	final SelectPublishedPhotoActivity activity;

	PhotoDateInfo photo;
	
	public PhotoHolder(
			SelectPublishedPhotoActivity activity, PhotoDateInfo photo) {
		this.activity = activity;
		this.photo = photo;
	}
}
