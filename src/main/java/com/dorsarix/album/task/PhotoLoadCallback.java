/*
 * Single hook; called only when LoadPhotoTask parsed a picture.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.AlbumGroup;

/**
 * Receives a feed picture as the server has it now, after LoadPhotoTask.
 */
public interface PhotoLoadCallback {
	public void onPhotoLoaded(AlbumGroup photo);
}
