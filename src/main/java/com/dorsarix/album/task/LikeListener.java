/*
 * One method; the value equals the action CommentPhotoTask sent.
 */
package com.dorsarix.album.task;

/**
 * Receives the like state a feed picture has after CommentPhotoTask: 1 liked, 0 not liked.
 */
public interface LikeListener {
	public void onLikeResult(int result);
}
