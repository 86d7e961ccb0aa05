/*
 * Handles a like tap. The view's tag is the story, and a CommentPhotoTask sends the request with a
 * LikeCallback that updates the clicked view when it completes.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.task.CommentPhotoTask;

class LikeClickListener implements View.OnClickListener {

	final StoryFeedAdapter adapter;
	LikeClickListener(final StoryFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		final AlbumGroup story = (AlbumGroup)view.getTag();
		CommentPhotoTask task = new CommentPhotoTask(adapter.context, story, new LikeCallback(this, story, view));
		task.execute();
	}

}
