/*
 * Handles a delete click by taking the story from the view's tag and passing it to the home
 * adapter's story action listener.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Spot;

class DeleteStoryClickListener implements View.OnClickListener {
	final HomeStoryAdapter adapter;
	
	DeleteStoryClickListener(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Spot story = (Spot) v.getTag();
		adapter.photoSource.onStoryDelete(story);
	}
}
