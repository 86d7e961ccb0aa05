package com.dorsarix.album.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Queries the phone's media store.
 */
public class MediaStoreUtil {

	/**
	 * Every external image with its path (_data) and date taken, newest first; null when the
	 * media store cannot be read.
	 */
	public static Cursor queryImages(Context context) {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_TAKEN };
		return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
	}
}
