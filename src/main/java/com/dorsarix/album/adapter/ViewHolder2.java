/*
 * Per-row cache of looked-up child views plus the story the row currently shows. StoryFeedAdapter
 * stores it as the row view's tag and compares story with each item to decide whether to rebind.
 */
package com.dorsarix.album.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.PortraitAsyncImageView;

class ViewHolder2 {
	PortraitAsyncImageView avatar;
	TextView nameText;
	TextView tagText;
	TextView timeText;
	TextView summaryText;
	TextView moreCommentsText;
	AsyncImageView photo;
	ImageView likeIcon;
	ImageView commentIcon;
	ImageView deleteIcon;
	ImageView favoriteIcon;
	ViewGroup tagContainer;
	ViewGroup replyRow1;
	ViewGroup replyRow2;
	ViewGroup replyRow3;
	View likeButton;
	View commentButton;
	View commentsGroup;
	AlbumGroup story;
	/**
	 * True once bindTags has added this story's tags.
	 */
	boolean tagsLoaded;
	
	final StoryFeedAdapter adapter;
	ViewHolder2(final StoryFeedAdapter adapter) {
		this.adapter = adapter;
	}
}
