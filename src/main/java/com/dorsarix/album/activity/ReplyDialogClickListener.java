/*
 * Closes the dialog, clears the selected state of the comment item it was opened for, and
 * refreshes the activity's list adapter so the highlight disappears.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.adapter.CommentItem;

class ReplyDialogClickListener implements android.content.DialogInterface.OnClickListener {
	private final CommentItem adapter;
	final ReplyActivity activity;

	ReplyDialogClickListener(ReplyActivity activity, CommentItem adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		adapter.setSelected(false);
		this.activity.adapter.notifyDataSetChanged();
	}

}
