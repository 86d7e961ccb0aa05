package com.dorsarix.album.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.util.CoverViewBuilder;

import java.io.IOException;

/**
 * Sets the chosen photo as the cover and redraws the preview.
 */
class CoverItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCoverActivity activity;

	CoverItemClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Photo photo = (Photo) ((Adapter) parent.getAdapter()).getItem(position);
		// Picking the photo that is already the cover only closes the dialog.
		if (photo.getTitle().equals(this.activity.coverData.getCoverTitle()))
			this.activity.photoDialog.dismiss();
		else {
			this.activity.coverData.setCoverTitle(photo.getTitle());
			this.activity.coverContainer.removeAllViews();
			// Elements come back from coverData and are bound again, so the new title appears in
			// the rebuilt view.
			this.activity.coverElements = this.activity.coverData.getElements();
			CoverViewBuilder.bindElements(this.activity.coverElements, this.activity.coverData);
			try {
				this.activity.coverContainer.addView(CoverViewBuilder.createView(this.activity, this.activity.coverElements, 1, this.activity.coverListener, null));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The dialog closes even when building the view fails.
			this.activity.photoDialog.dismiss();
		}
	}
}
