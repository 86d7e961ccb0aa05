/*
 * Two outcomes of ProfileUpdateTask; exactly one is called for each finished run.
 */
package com.dorsarix.album.task;

/**
 * Result of ProfileUpdateTask: the account is registered (or signed in) and saved, or not.
 */
public interface ProfileUpdateCallback {
	void onProfileSaved();

	void onProfileFailed();
}
