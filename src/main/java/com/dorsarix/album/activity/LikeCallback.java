/*
 * Applies a like result to its story. Result 1 adds one like and sets liked to 1, and any other
 * value subtracts one and sets it to 0, so 5 becomes 6 or 4. Both adapters then get the story so
 * the two lists agree.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.task.LikeListener;

class LikeCallback implements LikeListener {
	
	final ItemClickListener parent;
	private final AlbumGroup story;

	LikeCallback(ItemClickListener parent, AlbumGroup story) {
		this.parent = parent;
		this.story = story;
	}

	@Override
	public void onLikeResult(int result) {
		if (result == 1) {
			story.setLikeCount(story.getLikeCount() + 1);
			story.setLiked(1);
		} else {
			story.setLikeCount(story.getLikeCount() - 1);
			story.setLiked(0);
		}
		this.parent.activity.storyAdapter.updateStory(story);
		this.parent.activity.picAdapter.updateStory(story);
	}
}
