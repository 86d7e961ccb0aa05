/*
 * Hands a parsed response table, mapping string keys to values, back to the caller.
 */
package com.dorsarix.album.task;

import java.util.Hashtable;

public interface HashtableCallback {
	void onLoaded(Hashtable<String,Object> values);

}
