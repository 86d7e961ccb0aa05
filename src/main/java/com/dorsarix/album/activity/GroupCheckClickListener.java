/*
 * Toggles a whole day's selection when a date row's checkbox is tapped. The tapped PhotoDayGroup
 * comes from the view tag. The photo rows that follow it in the adapter's flat list, up to the
 * next date row, are then selected or cleared together. Afterwards the confirm button is enabled
 * or disabled to match whether selectedPhotos is empty.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

import java.util.ArrayList;

class GroupCheckClickListener implements View.OnClickListener {

	final ImportPicturesActivity activity;
	GroupCheckClickListener(ImportPicturesActivity importPicturesActivity) {
		this.activity=importPicturesActivity;
	}

	@Override
	public void onClick(View v) {
		activity.currentGroup = (PhotoDayGroup) v.getTag();
		activity.currentGroup.checked = !activity.currentGroup.checked;
		//同时勾选中里面的照片
		int index = activity.photoAdapter.groups.indexOf(activity.currentGroup);
		if (index > -1) {
			for (int i = index + 1; i < activity.photoAdapter.groups.size(); i++) {
				PhotoDayGroup g = (PhotoDayGroup) activity.photoAdapter.groups.get(i);
				if (g.isDateRow) {
					break;
				}

				for (SelectablePhoto p : (ArrayList<SelectablePhoto>) g.photos) {
					if (activity.currentGroup.checked) {// 该天的合计被选中
						if (!p.selected) {
							// When addSelectedPhoto returns false the photo stays unselected and
							// the grid is redrawn at once.
							if(ImportPicturesActivity.addSelectedPhoto(activity,p))
								p.selected = true;
							else
								activity.photoAdapter.notifyDataSetChanged();
						}
					} else {
						p.selected = false;
						activity.selectedPhotos.remove(p);
					}
				}
			}
			activity.photoAdapter.notifyDataSetChanged();
		}
	
		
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
