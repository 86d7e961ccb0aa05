/*
 * Opens BrowseStoryActivity for the adapter's current story whenever a row is clicked, no matter
 * which row, passing the story key under "storyid" and starting it for a result with
 * HomeActivity.storyRequestCode and a fade transition.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.BrowseStoryActivity;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.activity.WuliActivity;

class StoryClickListener3 implements View.OnClickListener {
	final StoryRowAdapter adapter;
	
	StoryClickListener3(StoryRowAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, BrowseStoryActivity.class);
        Bundle bundle = new Bundle();  
        bundle.putSerializable("storyid", adapter.story.getKey());
        intent.putExtras(bundle);
        
        // adapter.context only builds the intent; the launch goes through
        // WuliActivity.currentActivity, which must be non-null at click time.
        WuliActivity.currentActivity.startActivityForResultWithTransition(
        		intent, HomeActivity.storyRequestCode, R.anim.fadein, R.anim.fadeout);
	}
}
