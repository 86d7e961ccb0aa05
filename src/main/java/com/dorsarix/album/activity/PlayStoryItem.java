/*
 * Plain holder whose package fields are set after construction by the slideshow that creates it;
 * only photo items need photo.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.Photo;

/**
 * One step of the story slideshow: kind 0 is the header, 1 the content page and 2 a photo (with
 * photo set); transitionType picks the fade PlayStoryUpdateHandler runs when it is shown.
 */
class PlayStoryItem {
	final PlayStoryActivity activity;
	int kind;
	Photo photo;
	int transitionType;

	PlayStoryItem(PlayStoryActivity a) {
		activity = a;
	}
}
