package com.dorsarix.album.activity;

import com.dorsarix.album.task.SingleExportCallback;

/**
 * Closes the action sheet once the export has finished.
 */
class BrowseStoryDismissCallback implements SingleExportCallback {
	final BrowseStoryActivity activity;

	BrowseStoryDismissCallback(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExported() {
		activity.actionDialog.dismiss();
	}
}
