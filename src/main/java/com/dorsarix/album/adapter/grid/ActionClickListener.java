/*
 * Forwards clicks to the adapter's listener as onActionTap; the listener is read at click time, so
 * setListener must run first.
 */
package com.dorsarix.album.adapter.grid;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final PhotoGridAdapter owner;

	ActionClickListener(PhotoGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.listener.onActionTap();
	}

}
