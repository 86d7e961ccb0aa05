/*
 * Orders Spot objects by day time with larger values first: day times 200 and 100 give -1, so 200
 * sorts ahead. compare casts both arguments to Spot.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.Spot;

import java.util.Comparator;

class PhotoDateComparator implements Comparator {
	final SelectPublishedPhotoActivity activity;
	
	PhotoDateComparator(
			SelectPublishedPhotoActivity activity) {
		this.activity = activity;
	}
	
	// newest first
	public int compareByDate(Spot spot1, Spot spot2) {
		return spot1.getDayTime() > spot2.getDayTime() ? -1 : 
			     (spot1.getDayTime() < spot2.getDayTime() ? 1 : 0);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareByDate((Spot)o1, (Spot)o2);
	}
}
