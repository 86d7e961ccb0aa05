/*
 * Applies a finished like request to a story and its row. Result 1 counts as a like and anything
 * else as an unlike; each adjusts the count, the liked flag, the icon and the label.
 */
package com.dorsarix.album.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.task.LikeListener;

class LikeCallback implements LikeListener {
	final LikeClickListener holderOwner;
	private final AlbumGroup story;
	private final View itemView;

	LikeCallback(LikeClickListener holderOwner,
			AlbumGroup story,
			View itemView) {
			this.holderOwner = holderOwner;
			this.story = story;
			this.itemView = itemView;
		}

	@Override
	public void onLikeResult(int position) {
		// Pinning makes the next getView for this story do a full rebind, which the
		// notifyDataSetChanged call below triggers.
		story.setPinned(true);
		
		ImageView likeIcon = (ImageView) itemView.findViewById(R.id.icon_like);
		// For example, a liked result turns a count of 4 into 5 and shows the liked icon.
		if (position == 1) {
			story.setLikeCount(story.getLikeCount() + 1);
			story.setLiked(1);
			likeIcon.setImageResource(R.drawable.story_comment_liked);
		} else {
			story.setLikeCount(story.getLikeCount() - 1);
			story.setLiked(0);
			likeIcon.setImageResource(R.drawable.story_comment_like);
		}
		TextView textView = (TextView) itemView.findViewById(R.id.txt_like);
    	textView.setText("赞" + String.valueOf(story.getLikeCount()));
    	holderOwner.adapter.notifyDataSetChanged();
	}
}
