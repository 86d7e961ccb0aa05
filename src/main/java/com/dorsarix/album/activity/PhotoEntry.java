/*
 * Holds one PhotoDateInfo for a cell in a PublishedPhotoAdapter row; the activity reference is
 * only stored.
 */
package com.dorsarix.album.activity;

class PhotoEntry {
	final SelectPublishedPhotoActivity activity;
	PhotoEntry(SelectPublishedPhotoActivity activity){
		super();
		this.activity = activity;
	}
	com.dorsarix.album.model.PhotoDateInfo photo;
}
