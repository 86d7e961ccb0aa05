/*
 * Holds one timestamp value together with the activity it belongs to.
 */
package com.dorsarix.album.activity;

public class TimestampHolder {
	final SelectPublishedPhotoActivity activity;
	
	long timestamp;
	
	public TimestampHolder(
			SelectPublishedPhotoActivity activity, long timestamp) {
		this.activity = activity;
		this.timestamp = timestamp;
	}
}
