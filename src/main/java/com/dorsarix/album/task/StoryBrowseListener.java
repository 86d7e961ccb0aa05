/*
 * Gets the loaded story together with the account that owns it, in one call.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;

/**
 * Receives the story a feed picture links to, with its owner, after LikePhotoTask loaded it.
 */
public interface StoryBrowseListener {
	public void onStoryBrowse(Spot story, Album user);
}
