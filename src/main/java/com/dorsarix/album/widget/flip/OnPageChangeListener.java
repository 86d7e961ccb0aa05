package com.dorsarix.album.widget.flip;

import android.view.View;

/**
 * Told which page a {@link FlipViewController} shows after its selection changed.
 */
public interface OnPageChangeListener {
	void onPageChanged(View view, int position);
}
