/*
 * Forwards clicks to RecordsMovieActivity.onClick, so the buttons it is set on are handled by that
 * activity's id switch.
 */
package com.dorsarix.album.activity;

import android.view.View;

/**
 * Share buttons: handled by the activity's own click switch.
 */
class GalleryClickListener implements View.OnClickListener {
	final RecordsMovieActivity activity;

	GalleryClickListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
