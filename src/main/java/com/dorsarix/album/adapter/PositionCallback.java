/*
 * Callback that reports a new position as an int.
 */
package com.dorsarix.album.adapter;

public interface PositionCallback {
	public void onPositionChanged(int pos);
}
