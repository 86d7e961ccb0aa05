/*
 * onFailure means the server rejected the code; network errors reach neither method.
 */
package com.dorsarix.album.task;

/**
 * Result of checking the SMS code; both carry the server message.
 */
public interface VerifyCallback {
	void onSuccess(String message);

	void onFailure(String message);
}
