package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.model.MediaItem;

class ItemClickListener3 implements View.OnClickListener {
  final SelectPublishedPhotoActivity activity;
	
	ItemClickListener3(
			SelectPublishedPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Object item = v.getTag();
		// Hides the panel, then selects the MediaItem stored in the view's tag.
		activity.hidePanel();
		activity.selectItem((MediaItem)item);
	}
}
