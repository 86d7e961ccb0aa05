/*
 * Ends the activity when a photo cell is tapped.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.model.Photo;

class PhotoPickListener implements View.OnClickListener {
	final SelectPhotoAdapter adapter;
	PhotoPickListener(
			SelectPhotoAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		Photo photoObj = (Photo)v.getTag();
		int pos = this.adapter.activity.photos.indexOf(photoObj);
		Intent data = new Intent();
		Bundle extras = new Bundle();
		// The index extra is the Photo's position in activity.photos plus one: the third photo
		// gives 3, and a photo not in the list gives 0.
		extras.putInt("index", pos + 1);
		data.putExtras(extras);
		adapter.activity.setResult(Activity.RESULT_OK, data);
		adapter.activity.finish();
	}
}
