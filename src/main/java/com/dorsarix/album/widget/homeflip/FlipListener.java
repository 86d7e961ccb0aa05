package com.dorsarix.album.widget.homeflip;

import android.view.View;
import android.widget.Adapter;

/**
 * Listener notified with a {@link FlipViewController} child {@link View}.
 * 
 */
public interface FlipListener {

	/**
	 * @param flipView
	 *            the calling FlipView
	 * @param adapter
	 *            the Adapter providing the Views
	 * @param view
	 *            the View
	 * @param position
	 *            the position of the View
	 */
	void onItemPrepared(FlipViewController flipView, Adapter adapter, View view,
			int position);

}
