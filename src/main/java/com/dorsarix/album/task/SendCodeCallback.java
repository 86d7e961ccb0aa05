/*
 * Two success paths: a plain one, or one carrying the server's message text.
 */
package com.dorsarix.album.task;

public interface SendCodeCallback {

	void onSuccess();

	void onSuccessWithMessage(String message);

}
