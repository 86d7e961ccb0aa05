/*
 * Forwards every adapter data-set change, and also invalidation, to
 * FlipViewController.onDataChanged, so both events take the same refresh path.
 */
package com.dorsarix.album.widget.homeflip;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {

	final FlipViewController controller;

	AdapterObserver(final FlipViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onChanged() {
		controller.onDataChanged();
	}

	@Override
	public void onInvalidated() {
		controller.onDataChanged();
	}

}
