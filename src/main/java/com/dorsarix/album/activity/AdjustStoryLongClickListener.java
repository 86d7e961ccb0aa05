/*
 * Long-press listener for an AdapterView in AdjustStoryActivity that takes no action.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.AdapterView;

class AdjustStoryLongClickListener implements AdapterView.OnItemLongClickListener {
	final AdjustStoryActivity activity;

	AdjustStoryLongClickListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false reports the long press as not handled.
		return false;
	}

}
