/*
 * One callback per loaded page; the flag says which feed the page belongs to.
 */
package com.dorsarix.album.task;

import java.util.Hashtable;

/**
 * Receives one page of feed pictures; isStory tells the story feed from the picture feed.
 */
public interface DataCallback {
	void onPicsLoaded(Hashtable table, boolean isStory);
}
