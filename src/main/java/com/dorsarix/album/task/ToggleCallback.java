/*
 * Receives the journal after ToggleTask's request returns type 0.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.Journal;

public interface ToggleCallback {

	public void onToggled(Journal item);
	
}
