/*
 * Groups a comment item, a time in milliseconds and a count with the reply activity they belong
 * to.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.adapter.CommentItem;

public class ReplyHolder {
	CommentItem adapter;
	long timeMillis;
	int count;
	final ReplyActivity activity;

	public ReplyHolder(ReplyActivity activity) {
		this.activity = activity;
	}
}
