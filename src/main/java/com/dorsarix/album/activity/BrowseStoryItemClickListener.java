/*
 * Routes a tap on a story grid item in AdjustStoryActivity by the AlbumSelection's mode. Mode 1
 * opens SelectCoverActivity, and mode 3 offers a dialog to add a text page or photos from other
 * stories. Any other mode opens the item's photo: text records in CreateTextRecordActivity, other
 * photos in GalleryActivity.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.model.Photo;

class BrowseStoryItemClickListener implements AdapterView.OnItemClickListener {
	final AdjustStoryActivity activity;

	BrowseStoryItemClickListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AlbumSelection selection = (AlbumSelection) activity.storyAdapter
				.getItem(position);
		// Mode 1 records the cover event even when the story has no photos, but it opens the cover
		// picker with request code 104 only when the story has at least one photo.
		if (selection.getMode() == 1) {
			activity.recordEvent("clickEventOfSettingCover");
			if (activity.areaItem.getPhotos().size() != 0) {
				Intent intent = new Intent();
				intent.setClass(activity, SelectCoverActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("story", activity.areaItem);
				intent.putExtras(mBundle);
				activity.startActivityForResultWithTransition(intent,
						104,
						R.anim.push_up_in, R.anim.push_up_out);
			}
		} else if (selection.getMode() == 3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setItems(new String[] { "添加文字页", "其他故事照片页" },
					new BrowseStoryItemChoiceListener(this));
			Dialog dlg = builder.create();
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
		} else {
			Photo mPhoto = selection.getConfig();
			// A selection without a photo is ignored.
			if (mPhoto != null) {
				// Pic type 2 opens the record for editing with request code 105; any other type
				// opens the gallery with the whole story, the photo id and type 1, without waiting
				// for a result.
				if (mPhoto.getPicType() == 2) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(activity,
							CreateTextRecordActivity.class);
					bundle.putSerializable("record", mPhoto);
					intent.putExtras(bundle);
					activity.startActivityForResultWithTransition(intent,
							105,
							R.anim.push_up_in, R.anim.push_up_out);
				} else {
					Intent mIntent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("story", activity.areaItem);
					// The gallery receives the photo's id under the "photoid" key.
					mBundle.putString("photoid", mPhoto.getPhotoId());
					mBundle.putInt("type", 1);
					mIntent.putExtras(mBundle);
					mIntent.setClass(activity, GalleryActivity.class);
					activity.startActivityWithTransition(mIntent,
							R.anim.fade_out, R.anim.fade_in);
				}
			}
		}
	}

}
