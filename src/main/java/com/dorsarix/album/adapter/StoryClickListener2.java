/*
 * Handles a click on a photo in a home story page. If the story has a cover photo id, it opens the
 * story browser for a result. Otherwise it opens the gallery at the clicked photo.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.BrowseStoryActivity;
import com.dorsarix.album.activity.GalleryActivity;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

class StoryClickListener2 implements View.OnClickListener {
	final HomeStoryAdapter adapter;
	
	StoryClickListener2(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a two-element array: the page index as an Integer, then the clicked
		// Photo.
		Object[] tag = (Object[])v.getTag();
		int pageIndex = (Integer)tag[0];
		Photo photo = (Photo)tag[1];
		
		// The page index selects the story from the adapter's flat list, so the tag and the list
		// have to agree.
		Spot story = (Spot) adapter.flatItems.get(pageIndex);
		if (story.hasCoverPhotoId()) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, BrowseStoryActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("storyid", story.getKey());
			intent.putExtras(b);
			WuliActivity.currentActivity.startActivityForResultWithTransition(intent, HomeActivity.storyRequestCode, R.anim.push_left_in, R.anim.push_right_out);
		} else {
			Intent intent = new Intent();
			intent.setClass(adapter.context, GalleryActivity.class);

			Bundle b = new Bundle();
			// A story with no image photos opens nothing at all, because the intent is built but
			// never started.
			if (story.getImagePhotos().size() > 0) {
				b.putSerializable("story", story);
				b.putString("photoid", photo.getPhotoId());
				intent.putExtras(b);
				WuliActivity.currentActivity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_right_out);
			}
		}
	}
}
