package com.dorsarix.album.widget.flip;

import android.view.View;

/**
 * Told when a {@link FlipViewController} has flipped to a page.
 */
public interface OnPageFlipListener {
	void onPageFlipped(View view, int position);
}
