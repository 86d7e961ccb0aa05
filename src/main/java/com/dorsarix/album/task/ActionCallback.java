/*
 * Callback pair through which a finished action reports success or a failure message.
 */
package com.dorsarix.album.task;

public interface ActionCallback {
	void onSuccess();
	void onFailure(String msg);
}
