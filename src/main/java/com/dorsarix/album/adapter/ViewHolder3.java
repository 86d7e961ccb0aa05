package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.homeflip.FlipViewController;

/**
 * Caches one timeline row's views and its story to avoid repeated lookups.
 */
class ViewHolder3 {
	final TimelineAdapter adapter;
	Spot story;
	
	FlipViewController flipView;
	View reviewsView;
	View portraitView;
	View titleView;
	
	ViewHolder3(TimelineAdapter adapter) {
		this.adapter = adapter;
	}
}
