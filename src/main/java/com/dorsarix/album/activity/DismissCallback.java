/*
 * Export callback for RecordsMovieActivity; once a single export reports it has finished, it
 * closes optionsDialog.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.SingleExportCallback;

class DismissCallback implements SingleExportCallback {
	final RecordsMovieActivity activity;

	DismissCallback(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExported() {
		activity.optionsDialog.dismiss();
	}
}
