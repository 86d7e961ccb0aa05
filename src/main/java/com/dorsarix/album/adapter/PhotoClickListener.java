/*
 * Passes the Photo stored in the clicked view's tag to the grid adapter's callback as the selected
 * photo.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Photo;

class PhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter photoAdapter;
	
	PhotoClickListener(PhotoGridAdapter photoAdapter) {
		this.photoAdapter = photoAdapter;
	}

	@Override
	public void onClick(View view) {
		Photo photo = (Photo)view.getTag();
		photoAdapter.listener.onPhotoSelected(photo);
	}
}
