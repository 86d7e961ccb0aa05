/*
 * Handles a tap on the camera cell by finishing the adapter's activity with RESULT_OK and an
 * Intent that has no extras.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SelectPhotoAdapter adapter;
	CancelClickListener(
			SelectPhotoAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		this.adapter.activity.setResult(Activity.RESULT_OK, data);
		this.adapter.activity.finish();
	}
}
