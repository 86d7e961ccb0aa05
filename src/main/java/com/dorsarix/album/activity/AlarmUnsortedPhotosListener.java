/*
 * Receives the result of a photo scan for AlarmReceiver and, when the list is not empty, has the
 * receiver show a notification whose text includes the photo count.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.R;
import com.dorsarix.album.task.PhotoScanCallback;

import java.util.List;

class AlarmUnsortedPhotosListener implements PhotoScanCallback {
	final AlarmReceiver receiver;

	AlarmUnsortedPhotosListener(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onPhotos(List photos) {
		// An empty list shows nothing; with 3 photos the text begins 你有3张.
		if (photos.size() > 0) {
			String message = "你有"
					+ photos.size()
					+ "张新的未整理照片。拍照后立即编辑故事，加入心情随笔，回忆起来更有味道，更有趣。立即整理？";

			receiver.showNotification(R.drawable.ic_photo_folder_white,
					1, message);
		}
	}
}
