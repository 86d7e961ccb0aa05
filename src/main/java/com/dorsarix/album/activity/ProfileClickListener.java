/*
 * A click ends the SelectPhotoAdapter's activity with RESULT_OK and a result Intent carrying only
 * the int extra index, which is 0 here.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {
	final SelectPhotoAdapter adapter;
	ProfileClickListener(
			SelectPhotoAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * Returns index 0, the story's header page.
	 */
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		Bundle extras = new Bundle();
		extras.putInt("index", 0);
		data.putExtras(extras);
		adapter.activity.setResult(Activity.RESULT_OK, data);
		adapter.activity.finish();
	}
}
