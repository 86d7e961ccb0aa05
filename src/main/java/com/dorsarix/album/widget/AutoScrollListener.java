/*
 * Notified once an auto-scroll run of the text ends.
 */
package com.dorsarix.album.widget;

public interface AutoScrollListener {
	public void onComplete();
}
