/*
 * Called when UpdateTask2's request returns type 0.
 */
package com.dorsarix.album.task;

public interface UpdateCallback {

	public void onUpdated();
	
}
