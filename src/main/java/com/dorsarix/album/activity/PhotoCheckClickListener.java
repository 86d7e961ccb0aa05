/*
 * Toggles one photo's selection when its thumbnail is tapped. The SelectablePhoto comes from the
 * view tag and is added through addSelectedPhoto or removed from selectedPhotos. The grid is then
 * redrawn, and the confirm button is enabled only while something is selected.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

class PhotoCheckClickListener implements View.OnClickListener {

	final ImportPicturesActivity activity;

	PhotoCheckClickListener(ImportPicturesActivity importPicturesActivity) {
		this.activity = importPicturesActivity;
	}

	@Override
	public void onClick(View v) {
		SelectablePhoto p = (SelectablePhoto) v.getTag();
		p.selected = !p.selected;
		if (p.selected) {
			ImportPicturesActivity.addSelectedPhoto(activity, p);
		} else {
			activity.selectedPhotos.remove(p);
		}

		activity.photoAdapter.notifyDataSetChanged();
		// The button's listener is switched together with its enabled state, so a disabled button
		// has no listener attached.
		if (activity.selectedPhotos.size() > 0) {
			if (!activity.confirmButton.isEnabled()) {
				activity.confirmButton.setBackgroundResource(R.drawable.btn_green);
				activity.confirmButton.setOnClickListener(activity);
				activity.confirmButton.setEnabled(true);
			}
		} else {
			if (activity.confirmButton.isEnabled()) {
				activity.confirmButton.setBackgroundResource(R.drawable.btn_green_disabled);
				activity.confirmButton.setOnClickListener(null);
				activity.confirmButton.setEnabled(false);
			}
		}
	}

}
