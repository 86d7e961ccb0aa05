/*
 * Receives the image choice from ShareTask. A selection is stored as the activity's shareUrl and
 * the changes are applied; cancelling leaves shareUrl unchanged.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.ChoiceCallbackInterface;

class BrowseStoryShareCallback implements ChoiceCallbackInterface {
	final BrowseStoryShareListener parent;

	BrowseStoryShareCallback(BrowseStoryShareListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSelected(String imageUrl) {
		parent.activity.shareUrl = imageUrl;
		parent.activity.applyChanges();
	}

	@Override
	public void onCancel() {
	}
}
