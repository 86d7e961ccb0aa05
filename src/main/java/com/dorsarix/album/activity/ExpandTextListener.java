/*
 * A tap switches the activity's inputEdit from single-line to multi-line, capped at three visible
 * lines; nothing here shrinks it back.
 */
package com.dorsarix.album.activity;

import android.view.View;

/**
 * A tap on the comment input lets it grow to three lines while typing.
 */
class ExpandTextListener implements View.OnClickListener {
	final ReplyActivity activity;

	ExpandTextListener(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputEdit.setSingleLine(false);
		activity.inputEdit.setMaxLines(3);
	}
}
