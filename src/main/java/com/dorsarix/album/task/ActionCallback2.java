/*
 * Called on the main thread by ActionTask2.onPostExecute, once for either outcome.
 */
package com.dorsarix.album.task;

/**
 * Result of ActionTask2: success carries the server message.
 */
public interface ActionCallback2 {
	void onActionSucceeded(String message);

	void onActionFailed();
}
