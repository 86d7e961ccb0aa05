/*
 * Maps the clicked channel in BrowseStoryActivity's share sheet to a privacyLevel, applies it and
 * closes the sheet; cancel only closes the sheet.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

class BrowseStoryPrivacyListener implements View.OnClickListener {
	final BrowseStoryActivity activity;

	BrowseStoryPrivacyListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// shareUrl is cleared before any branch runs, so even cancel drops an image URL chosen
		// earlier.
		activity.shareUrl = null;

		if (v.getId() == R.id.cancel) {
			activity.actionDialog.dismiss();
		} else {
			switch (v.getId()) {
			case R.id.sharetosinaweibo:
				activity.privacyLevel = 6;
				break;

			case R.id.sharetoqzone:
				activity.privacyLevel = 4;
				break;

			case R.id.sharetoqq:
				activity.privacyLevel = 3;
				break;

			case R.id.sharetotencentweibo:
				activity.privacyLevel = 5;
				break;

			case R.id.sharetoweixin:
				activity.privacyLevel = 2;
				break;

			case R.id.sharetopengyouquan:
				activity.privacyLevel = 1;
				break;
			}

			// A view that matches no case keeps the previous privacyLevel but still applies
			// changes.
			activity.applyChanges();
			activity.actionDialog.dismiss();
		}
	}
}
