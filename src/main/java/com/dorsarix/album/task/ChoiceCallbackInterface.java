/*
 * Implementers get either onSelected with the link or onCancel, never a null-safe default.
 */
package com.dorsarix.album.task;

/**
 * Answer of ShareTask: the story's share link, or a cancel when none could be had.
 */
public interface ChoiceCallbackInterface {
	void onSelected(String url);

	void onCancel();
}
