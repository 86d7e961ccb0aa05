/*
 * Opens a story from the home list. The tapped view's tag is a Spot, whose key goes into the
 * extras as storyid for BrowseStoryActivity. The current activity records a click event, then
 * starts that activity for a result with HomeActivity.storyRequestCode and scale transitions.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.BrowseStoryActivity;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Spot;

class StoryClickListener implements View.OnClickListener {
	final HomeStoryAdapter owner;
	StoryClickListener(final HomeStoryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// 进入故事
		WuliActivity.currentActivity.recordEvent("clickEventOfEnterStory");
		Spot spot = (Spot)view.getTag();
		Intent intent = new Intent();
		intent.setClass(owner.context, BrowseStoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("storyid", spot.getKey());
		intent.putExtras(bundle);
		WuliActivity.currentActivity.startActivityForResultWithTransition(intent, HomeActivity.storyRequestCode, 
				R.anim.scale_enter, R.anim.scale_exit);
	}

}
