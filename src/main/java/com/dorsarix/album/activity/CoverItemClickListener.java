/*
 * Handles a tap on a photo in the cover dialog's list. Picking the photo that is already the
 * story's cover only closes the dialog. Picking any other photo makes it the cover photo, rebuilds
 * the cover preview in coverContainer and then closes the dialog.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.util.CoverViewBuilder;

import java.io.IOException;

class CoverItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCoverActivity activity;

	CoverItemClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Photo photo = (Photo) ((Adapter) parent.getAdapter()).getItem(position);
		if (photo.getPhotoId().equals(this.activity.story.getCoverPhotoId()))
			this.activity.coverDialog.dismiss();
		else {
			this.activity.story.setCoverPhotoId(photo.getPhotoId());
			this.activity.coverContainer.removeAllViews();
			// Elements come back from the story and are bound again, so the new title appears in
			// the rebuilt view.
			this.activity.selectedCover = this.activity.story.getCoverResource();
			CoverViewBuilder.fillElements(this.activity.selectedCover, this.activity.story);
			// A failed build is only logged; the container was already emptied, so it stays empty,
			// and the dialog still closes.
			try {
				this.activity.coverContainer.addView(CoverViewBuilder.buildCover(this.activity, this.activity.selectedCover, 1, this.activity.coverViewMap, null));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			this.activity.coverDialog.dismiss();
		}
	}
}
