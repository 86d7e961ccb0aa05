/*
 * Starts ImportPicturesActivity for a result under REQUEST_IMPORT_PICTURES with the left slide
 * animations, so the result returns to HomeActivity under that code.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

import com.dorsarix.album.R;

/**
 * Import needs an owned baby; without one the add baby dialog is shown.
 */
class ImportPicturesClickListener implements View.OnClickListener {
	ImportPicturesClickListener( HomeActivity act ) {
		activity = act;
	}

	final HomeActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.user.hasOwnedBaby()) {
			Intent intent = new Intent();
			intent.setClass(activity, ImportPicturesActivity.class);
			activity.startActivityForResultWithTransition(intent,
					HomeActivity.REQUEST_IMPORT_PICTURES,
					R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_left);
		} else
			activity.showAddBabyDialog();
	}
}
