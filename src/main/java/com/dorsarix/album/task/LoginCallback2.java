/*
 * Two outcomes; LoginTask2 calls exactly one of them after its dialog closes.
 */
package com.dorsarix.album.task;

/**
 * Result of a phone and password login.
 */
public interface LoginCallback2 {
	void onLoginSuccess();

	void onLoginFailed();
}
