/*
 * Forwards a long press on a photo grid cell, whose tag is {Integer index, Photo}, to the grid
 * adapter's listener. Returning false leaves the long click unconsumed.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Photo;

class ItemLongClickListener implements View.OnLongClickListener {
	final PhotoGridAdapter adapter;
	ItemLongClickListener(final PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		Object[] params = (Object[])view.getTag();
		int index = (Integer)params[0];
		Photo photo = (Photo)params[1];
		adapter.listener.onItemAction(view, index, photo);
		return false;
	}

}
