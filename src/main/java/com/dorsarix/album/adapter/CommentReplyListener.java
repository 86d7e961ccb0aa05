/*
 * Receives the CommentItem whose status icon was tapped in a CommentAdapter row.
 */
package com.dorsarix.album.adapter;

public interface CommentReplyListener {
	public void onCommentReply(CommentItem item);
}
