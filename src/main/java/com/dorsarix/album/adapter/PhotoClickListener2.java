/*
 * Opens the gallery for a tapped movie image. The Integer tag set by MediaLoadCallback indexes the
 * story's photos, and the story, edit flag, author and that photo's id go to GalleryActivity in a
 * bundle.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.GalleryActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Photo;

class PhotoClickListener2 implements View.OnClickListener{
	final StoryPagerAdapter adapter;
	PhotoClickListener2(StoryPagerAdapter storyPagerAdapter) {
		adapter = storyPagerAdapter;
	}

	@Override
	public void onClick(View view) {
		// The tag is a photo index, not a scroller page: photo 0 sits on scroller child 1, after
		// the header page.
		int page = ((Integer)view.getTag()).intValue();
		Photo photo = adapter.story.getPhotos().get(page);
		Intent intent = new Intent();
		intent.setClass(adapter.activity, GalleryActivity.class);
		
		Bundle bundle = new Bundle();  
		// Opens the gallery only when the story has selected photos. photoid carries the photo's
		// photo id.
		if (adapter.story.getImagePhotos().size()>0 ){
			bundle.putSerializable("story", adapter.story);  
			bundle.putSerializable("editable", adapter.editable);  
			bundle.putSerializable("user", adapter.author);  
			bundle.putString("photoid", photo.getPhotoId());  
			intent.putExtras(bundle);  
			// The activity is started from WuliActivity.currentActivity rather than the adapter's
			// activity.
			WuliActivity.currentActivity.startActivityWithTransition(intent, R.anim.scale_disappear, R.anim.scale_appear);
		}
	}
}
