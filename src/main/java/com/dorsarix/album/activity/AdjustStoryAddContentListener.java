/*
 * Turns a pick from a two-item dialog into a screen launch from AdjustStoryActivity. Item 0 opens
 * CreateTextRecordActivity with request code 101, and item 1 opens
 * ImportPicsFromOtherStoriesActivity with request code 100. Both launches slide in from the left.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;

class AdjustStoryAddContentListener implements DialogInterface.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStoryAddContentListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		int requestCode = 0;
		
		switch (which) {
		case 0:
			intent.setClass(activity, CreateTextRecordActivity.class);
			requestCode = 101;						
			break;
		case 1:
			intent.setClass(activity, ImportPicsFromOtherStoriesActivity.class);
			// The importer gets the current story as a serializable extra under the key areaitem.
			bundle.putSerializable("areaitem", activity.areaItem);	
			intent.putExtras(bundle);
			requestCode = 100;
			break;
		}
					
		activity.startActivityForResultWithTransition(intent, requestCode, R.anim.push_left_in, R.anim.push_left_out);
	};

}
