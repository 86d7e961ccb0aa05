/*
 * Opens BrowseStoryActivity for the story reported to LikePhotoTask's callback, with "editable"
 * false and fade transitions. The Album goes under "user" only when it is non-null; otherwise the
 * next screen gets no such key.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.StoryBrowseListener;

class StoryBrowseCallback implements StoryBrowseListener {
	
	final ItemClickListener parent;

	StoryBrowseCallback(ItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStoryBrowse(Spot story, Album user) {
		Intent intent = new Intent();
		intent.setClass(parent.activity, BrowseStoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("story", story);
		bundle.putBoolean("editable", false);
		if (user != null)
			bundle.putSerializable("user", user);
		intent.putExtras(bundle);
		parent.activity.startActivityWithTransition(intent,
				R.anim.fade_out, R.anim.fade_in);
	}
}
