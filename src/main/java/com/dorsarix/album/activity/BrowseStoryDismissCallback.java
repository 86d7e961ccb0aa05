package com.dorsarix.album.activity;

import com.dorsarix.album.task.SingleExportCallback;

/**
 * Closes the progress dialog once the export has finished.
 */
class BrowseStoryDismissCallback implements SingleExportCallback {
	final BrowseStoryActivity activity;

	BrowseStoryDismissCallback(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExported() {
		activity.dialog.dismiss();
	}
}
