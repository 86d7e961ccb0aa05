/*
 * Called only when LoadUserTask gets a type "5" answer.
 */
package com.dorsarix.album.task;

import java.util.Hashtable;

/**
 * Receives the parsed user info table (user, parent, babys, familys).
 */
public interface HashtableCallback2 {
	void onResult(Hashtable result);
}
