/*
 * Handles the two buttons of the publish dialog, opening SelectPublishedPhotoActivity for a result
 * under request code 114 with a type extra for the chosen source.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.util.AndroidUtils;

	/**
	 * Import needs an owned baby; taking a picture does not. Type 0 means import and 1 means shot.
	 */
	class PublishClickListener implements View.OnClickListener {
		PublishClickListener( HomeActivity act ) {
			activity = act;
		}

		final HomeActivity activity;

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.publish_choice_import_picture:
			case R.id.publish_choice_shot_picture:
				// Without an owned baby, import shows a confirm dialog whose button only closes
				// it, and returns early so the publish dialog stays open behind it.
				if (!activity.user.hasOwnedBaby()
						&& v.getId() == R.id.publish_choice_import_picture) {
					DismissDialogListenerG listener = new DismissDialogListenerG(this);
					AndroidUtils
							.showConfirmDialog(
									activity,
									(String) null,
									"请先补充宝宝资料，创建宝宝的故事相册",
									"确定",
									listener,
									null, null, true);
					return;
				}
				intent = new Intent();
				intent.setClass(activity, SelectPublishedPhotoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type",
						v.getId() == R.id.publish_choice_import_picture ? 0 : 1);
				intent.putExtras(bundle);
				activity.startActivityForResultWithTransition(intent, 114,
						R.anim.activity_slide_in_left,
						R.anim.activity_slide_out_left);
				break;
			default:
				break;
			}
			// Reached for shot, for import with a baby, and for any other id, so the publish
			// dialog closes on every path except the blocked import.
			activity.publishDialog.dismiss();
		}
	}
