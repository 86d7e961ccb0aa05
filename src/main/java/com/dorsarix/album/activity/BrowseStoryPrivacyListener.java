package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

/**
 * Sets the privacy level from the tapped button, applies it, then closes the dialog.
 */
class BrowseStoryPrivacyListener implements View.OnClickListener {
	final BrowseStoryActivity activity;

	BrowseStoryPrivacyListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any earlier image URL is cleared, so applyChanges runs without one.
		activity.shareUrl = null;

		if (v.getId() == 2131165779) {
			activity.actionDialog.dismiss();
		} else {
			switch (v.getId()) {
			case 2131165401:
				activity.privacyLevel = 6;
				break;

			case 2131165402:
				activity.privacyLevel = 4;
				break;

			case 2131165403:
				activity.privacyLevel = 3;
				break;

			case 2131165404:
				activity.privacyLevel = 5;
				break;

			case 2131165405:
				activity.privacyLevel = 2;
				break;

			case 2131165406:
				activity.privacyLevel = 1;
				break;
			}

			activity.applyChanges();
			activity.actionDialog.dismiss();
		}
	}
}
