/*
 * Dialog button listener that only dismisses the dialog. CommentClickListener uses it as the
 * confirm action of its pending-upload notice.
 */
package com.dorsarix.album.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final CommentClickListener holder;
	
	DismissDialogListener(CommentClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final DialogInterface d = dialog;
		d.dismiss();
	}
}
