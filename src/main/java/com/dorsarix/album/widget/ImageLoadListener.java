/*
 * Callbacks marking the start and the end of an image load.
 */
package com.dorsarix.album.widget;

public interface ImageLoadListener {
	public void onStart();
	
	public void onFinish();
	
}
