/*
 * Acts on the choice made in the add-page dialog that BrowseStoryItemClickListener builds, working
 * through that listener's activity. Item 0 opens CreateTextRecordActivity with request code 101.
 * Item 1 opens ImportPicsFromOtherStoriesActivity with request code 100 and the current areaItem,
 * unless the temp store query returns a single item.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.util.AndroidUtils;

import java.util.List;

class BrowseStoryItemChoiceListener implements DialogInterface.OnClickListener {
	final BrowseStoryItemClickListener parent;

	BrowseStoryItemChoiceListener(BrowseStoryItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (which) {
		case 0:
			intent.setClass(parent.activity,
					CreateTextRecordActivity.class);
			parent.activity.startActivityForResultWithTransition(intent,
					101, R.anim.push_up_in,
					R.anim.push_up_out);
			break;

		case 1:
			AreaItemStore instance = AreaItemStore.getTempStore();
			List<?> ids = instance.queryItems(parent.activity.babyId,
					parent.activity.userIds);
			// A single result from the temp store leads to a toast saying there are no other
			// photos that day, and the picker is not opened.
			if (ids.size() == 1) {
				AndroidUtils.showToast(parent.activity,
						"当日没有其他照片了");
			} else {
				intent.setClass(parent.activity,
						ImportPicsFromOtherStoriesActivity.class);
				bundle.putSerializable("areaitem",
						parent.activity.areaItem);
				intent.putExtras(bundle);
				parent.activity.startActivityForResultWithTransition(
						intent,
						100,
						R.anim.push_up_in, R.anim.push_up_out);
			}
			break;

		default:
			break;
		}
	}

}
