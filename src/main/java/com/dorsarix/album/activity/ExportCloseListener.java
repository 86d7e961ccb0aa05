/*
 * Close button handler that finishes ExportActivity without setting a result.
 */
package com.dorsarix.album.activity;

import android.view.View;

class ExportCloseListener implements View.OnClickListener {
	
	final ExportActivity activity;
	
	ExportCloseListener(ExportActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
