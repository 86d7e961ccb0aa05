package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

/**
 * Sets the share scope from the tapped option, then updates it and closes the popup.
 */
class GalleryMenuClickListener implements View.OnClickListener {
	final GalleryActivity activity;
	
	GalleryMenuClickListener(GalleryActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// Cleared on every tap, including the dismiss button.
		activity.selectedItem = null;
		if(v.getId() == R.id.circled) {
			activity.popupDialog.dismiss();
		} else {
			switch (v.getId()) {
			case 2131165401:
				activity.shareScope = 6;
				break;
			case 2131165402:
				activity.shareScope = 4;
				break;
			case 2131165403:
				activity.shareScope = 3;
				break;
			case 2131165404:
				activity.shareScope = 5;
				break;
			case 2131165405:
				activity.shareScope = 2;
				break;
			case 2131165406:
				activity.shareScope = 1;
				break;
			// Unknown ids leave the scope unchanged but still trigger an update.
			default:
				break;
			}

			activity.updateShareScope();
			activity.popupDialog.dismiss();
		}
	}
}
