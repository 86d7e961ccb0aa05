/*
 * Receives the loaded music list as a list of ShareOptions entries.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.ShareOptions;

import java.util.List;

public interface MusicListCallback {
	void onLoaded(List<ShareOptions> musicList);
}
