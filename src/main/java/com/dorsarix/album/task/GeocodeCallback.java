/*
 * Signals that a reverse-geocode lookup has written its address back to the model.
 */
package com.dorsarix.album.task;

public interface GeocodeCallback {
	void onComplete();
}
