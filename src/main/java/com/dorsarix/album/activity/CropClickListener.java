/*
 * Opens the crop screen for a tapped photo, started for result with request code 100 and scale
 * animations.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Photo;

class CropClickListener implements View.OnClickListener {
	final SelectPublishedPhotoActivity activity;
	
	CropClickListener(
			SelectPublishedPhotoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The tag must be an Object[] of a path and then either a Photo, whose normalized
		// orientation is used and which is sent along, or an Integer orientation.
		Object[] params = (Object[])v.getTag();
		String path = params[0].toString();
		Photo obj = null;
		int orientation = 0;
		if (params[1] instanceof Photo) {
			obj = (Photo)params[1];
			orientation = obj.normalizeOrientation();
		}
		else {
			orientation = (Integer)params[1];
		}
		
		Intent intent = new Intent();
		intent.setClass(activity,
				CropPubPhotoActivity.class);
		Bundle data = new Bundle();
		data.putString("url", path);
		data.putInt("orientation", orientation);
		// The record extra is present only when the tag held a Photo.
		if (obj != null) {
			data.putSerializable("record", 
					obj);
		}
		intent.putExtras(data);
		activity.startActivityForResultWithTransition(
				intent,
				100,
				R.anim.animation_leave_scale_out,
				R.anim.animation_enter_scale_in);
	}
}
