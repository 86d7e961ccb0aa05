/*
 * Holds one CommentItem for the confirmation dialog. On confirm it closes the dialog, then starts
 * ToggleTask with that item's comment and the activity.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.adapter.CommentItem;
import com.dorsarix.album.task.ToggleTask;

/**
 * Positive button of the delete dialog: deletes the comment on the server; ReplyActivity drops
 * it from the list once that succeeded.
 */
class ConfirmTaskListener implements DialogInterface.OnClickListener {
	private final CommentItem item;
	final ReplyActivity activity;

	ConfirmTaskListener(ReplyActivity activity, CommentItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is gone before the task starts, so a slow request leaves no open prompt.
		dialog.dismiss();
		new ToggleTask(item.getComment(), activity, false, activity).execute(new Void[0]);
	}
}
