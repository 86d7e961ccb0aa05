/*
 * Notified with the media item once CollectTask's request returns type 0.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.MediaItem;

public interface CollectCallback {

	public void onCollected(MediaItem item);
	
}
