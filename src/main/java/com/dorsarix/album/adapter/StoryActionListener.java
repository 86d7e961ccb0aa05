/*
 * Receives a story the user asked to delete from the home list.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.model.Spot;

public interface StoryActionListener {
	public void onStoryDelete(Spot story);
}
