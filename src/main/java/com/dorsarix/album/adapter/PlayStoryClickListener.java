/*
 * Opens the story player for the story tagged on the clicked view, with a slide-from-top
 * transition.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.PlayStoryActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Spot;

class PlayStoryClickListener implements View.OnClickListener {
	final HomeStoryAdapter adapter;
	
	PlayStoryClickListener(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Spot story = (Spot) v.getTag();
		Intent intent = new Intent();
		intent.setClass(adapter.context, PlayStoryActivity.class);
		// The story is looked up again by key in the area item store, and that copy is the one
		// passed as the "story" extra.
		Spot s = AreaItemStore.getAreaItemStore().getItem(story.getKey());
		Bundle b = new Bundle();
		b.putSerializable("story", s);
		intent.putExtras(b);
		WuliActivity.currentActivity.startActivityWithTransition(intent, R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
	}
}
