/*
 * Ends the activity when the footer cell is tapped, with an index extra of the spot's photo count
 * plus two; a spot with 5 photos returns 7.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PublishClickListener2 implements View.OnClickListener {
	final SelectPhotoAdapter adapter;
	PublishClickListener2(
			SelectPhotoAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		Bundle extras = new Bundle();
		int offset = 2;
		int pos = adapter.activity.spot.getPhotoCount() + offset;
		extras.putInt("index", pos);
		data.putExtras(extras);
		adapter.activity.setResult(Activity.RESULT_OK, data);
		adapter.activity.finish();
	}
}
