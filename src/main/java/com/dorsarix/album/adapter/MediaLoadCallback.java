/*
 * Tracks one movie image's load. The page's progress view shows on start and hides on finish. On
 * finish the image also gets its photo index as tag and the adapter's PhotoClickListener2, so it
 * only becomes clickable once loaded.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.widget.ImageLoadListener;
import com.dorsarix.album.widget.MovieAsyncImageView;

class MediaLoadCallback implements ImageLoadListener {
	final StoryPagerAdapter adapter;
	private final View loadingView;
	private final MovieAsyncImageView imageView;
	private final int position;
	MediaLoadCallback(StoryPagerAdapter storyPagerAdapter, View loadingView, MovieAsyncImageView imageView, int page) {
		adapter = storyPagerAdapter;
		this.loadingView = loadingView;
		this.imageView = imageView;
		this.position = page;
	}
	
	@Override
	public void onStart(){
		loadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onFinish() {
		loadingView.setVisibility(View.GONE);
		// The tag is the photo index in the story's photo list, which PhotoClickListener2 reads
		// back.
		imageView.setTag(Integer.valueOf(position));
		imageView.setOnClickListener(adapter.itemClickListener);
	}
}
