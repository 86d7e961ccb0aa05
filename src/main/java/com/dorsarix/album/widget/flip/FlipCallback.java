package com.dorsarix.album.widget.flip;

/**
 * Told when a page flip starts and when it ends.
 */
public interface FlipCallback {
	void onFlipStart();

	void onFlipEnd();
}
