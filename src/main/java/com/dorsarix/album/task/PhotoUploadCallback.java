/*
 * Single hook, called only after a type "0" publish answer.
 */
package com.dorsarix.album.task;

/**
 * Told once PhotoUploadTask has put the photo on the feed.
 */
public interface PhotoUploadCallback {
	void onPhotoUploaded();
}
