/*
 * Opens the story editing screen from the home page and records a click event first. The story
 * object is saved in the temporary item store, and the editor receives only its key and a flag
 * marking the home view as the source.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.AdjustStoryActivity;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Spot;

class EditStoryClickListener implements View.OnClickListener {
	final HomeStoryAdapter adapter;
	
	EditStoryClickListener(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		WuliActivity.currentActivity.recordEvent("clickEditingButtonInHomepage");
		Spot story = (Spot) v.getTag();
		Intent intent = new Intent();
		intent.setClass(adapter.context, AdjustStoryActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("storyid", story.getKey());
		b.putBoolean("from_homeview", true);
		intent.putExtras(b);
		AreaItemStore.getTempStore().saveItem(story);
		// The result comes back to the current activity under the home story request code.
		WuliActivity.currentActivity.startActivityForResultWithTransition(intent, HomeActivity.storyRequestCode, R.anim.push_left_in, R.anim.push_right_out);
	}
}
