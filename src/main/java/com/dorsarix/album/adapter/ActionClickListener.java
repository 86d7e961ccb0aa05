/*
 * Treats any click on its view as a refresh request and passes it to the grid adapter's callback,
 * without looking at the view.
 */
package com.dorsarix.album.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final PhotoGridAdapter photoAdapter;
	
	ActionClickListener(PhotoGridAdapter photoAdapter) {
		this.photoAdapter = photoAdapter;
	}

	@Override
	public void onClick(View view) {
		photoAdapter.listener.onRefresh();
	}
}
