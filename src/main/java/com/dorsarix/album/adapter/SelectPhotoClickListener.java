/*
 * Opens photo selection for the story tagged on the clicked view, with a slide-from-top
 * transition.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.SelectPhotoActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Spot;

class SelectPhotoClickListener implements View.OnClickListener {
	final HomeStoryAdapter adapter;
	
	SelectPhotoClickListener(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Spot story = (Spot) v.getTag();
		Intent intent = new Intent();
		intent.setClass(adapter.context, SelectPhotoActivity.class);
		Spot s = AreaItemStore.getAreaItemStore().getItem(story.getKey());
		Bundle b = new Bundle();
		// The extra carries the area item store's copy of the story under the "cur_areaitem" key,
		// not the tagged object.
		b.putSerializable("cur_areaitem", s);
		intent.putExtras(b);
		WuliActivity.currentActivity.startActivityWithTransition(intent, R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
	}
}
