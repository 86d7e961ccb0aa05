/*
 * Called by LoginTask3 only on success; failures show a toast instead.
 */
package com.dorsarix.album.task;

/**
 * Called once the new password is set and the user is signed in with it.
 */
public interface LoginDoneCallback {
	void onLoggedIn();
}
