/*
 * Per-row holder for HomeStoryAdapter. It keeps a row's story together with its flip controller
 * and its player, portrait and title views.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.homeflip.FlipViewController;

class ViewHolder3 {
	final HomeStoryAdapter adapter;
	Spot story;
	
	FlipViewController flipView;
	View playerView;
	View portraitView;
	View titleView;
	
	ViewHolder3(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}
}
