package com.dorsarix.album.task;

import java.util.List;

/**
 * The list may be null.
 */
public interface MusicListCallback {
	void onLoaded(List musicList);
}
