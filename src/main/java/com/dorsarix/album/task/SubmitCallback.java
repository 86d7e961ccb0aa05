/*
 * Takes the reply as a Journal built from the server's answer.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.Journal;

/**
 * Receives the reply as the server stored it, after PhotoSubmitTask posted it.
 */
public interface SubmitCallback {
	public void onSubmitted(Journal journal);
}
