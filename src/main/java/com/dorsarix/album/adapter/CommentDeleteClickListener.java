/*
 * Forwards a tap on a comment's status icon to the adapter's reply callback, passing the
 * CommentItem that getView stored as the view's tag.
 */
package com.dorsarix.album.adapter;

import android.view.View;

class CommentDeleteClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	
	CommentDeleteClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CommentItem item = (CommentItem)v.getTag();
		adapter.replyCallback.onCommentReply(item);
	}
}
