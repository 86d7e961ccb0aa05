/*
 * On each click, asks whether the current user owns the current baby and passes that answer to
 * showOptionsDialog; no state is kept apart from the activity.
 */
package com.dorsarix.album.activity;

import android.view.View;
import com.dorsarix.album.WuliApplication;

/**
 * The "more" button: opens the photo options dialog, as the photo menu does.
 */
class ItemClickListener2 implements View.OnClickListener {
	final RecordsMovieActivity activity;

	ItemClickListener2(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showOptionsDialog(WuliApplication.getInstance().getCurrentUser().getCurrentBaby().isOwner());
	}
}
