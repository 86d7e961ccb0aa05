/*
 * Share menu handler: clears the selected item, then either just closes the popup for the circled
 * button or sets shareScope for the chosen target and calls updateShareScope before closing.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

class GalleryMenuClickListener implements View.OnClickListener {
	final GalleryActivity activity;
	
	GalleryMenuClickListener(GalleryActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.selectedItem = null;
		if(v.getId() == R.id.circled) {
			activity.popupDialog.dismiss();
		} else {
			switch (v.getId()) {
			case R.id.sharetosinaweibo:
				activity.shareScope = 6;
				break;
			case R.id.sharetoqzone:
				activity.shareScope = 4;
				break;
			case R.id.sharetoqq:
				activity.shareScope = 3;
				break;
			case R.id.sharetotencentweibo:
				activity.shareScope = 5;
				break;
			case R.id.sharetoweixin:
				activity.shareScope = 2;
				break;
			case R.id.sharetopengyouquan:
				activity.shareScope = 1;
				break;
			// An unknown id leaves shareScope unchanged, but updateShareScope still runs.
			default:
				break;
			}

			activity.updateShareScope();
			activity.popupDialog.dismiss();
		}
	}
}
