/*
 * Opens the story browser when an item in a list is clicked. The story comes from the parent
 * list's tag, not from the clicked position, so every item in one list opens the same story.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.BrowseStoryActivity;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Spot;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final HomeStoryAdapter adapter;
	
	AlbumItemClickListener(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Spot story = (Spot) parent.getTag();
		Intent intent = new Intent();
		intent.setClass(adapter.context, BrowseStoryActivity.class);
		Bundle b = new Bundle();
		// Only the story key travels in the extras. The browser's result comes back to the current
		// activity under the home story request code.
		b.putSerializable("storyid", story.getKey());
		intent.putExtras(b);
		WuliActivity.currentActivity.startActivityForResultWithTransition(intent, HomeActivity.storyRequestCode, R.anim.push_left_in, R.anim.push_right_out);
	}
}
