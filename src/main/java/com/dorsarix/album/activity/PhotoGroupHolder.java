/*
 * Groups a timestamp header, a list of items and an expanded flag for the activity.
 */
package com.dorsarix.album.activity;

import java.util.ArrayList;

class PhotoGroupHolder {
	final SelectPublishedPhotoActivity activity;
	
	TimestampHolder header;
	
	ArrayList items;
	
	boolean expanded;
	
	PhotoGroupHolder(
			SelectPublishedPhotoActivity activity) {
		this.activity = activity;
	}
}
