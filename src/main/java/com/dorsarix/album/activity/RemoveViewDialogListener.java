package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm button that removes the view stored as the clicked view's tag from tagContainer.
 */
class RemoveViewDialogListener implements DialogInterface.OnClickListener {
	private final View view;
	final DeleteTagClickListener parent;

	RemoveViewDialogListener(DeleteTagClickListener c, View v) {
		this.parent = c;
		this.view = v;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The clicked view's tag must hold the view to remove.
		parent.activity.tagContainer.removeView((View) view.getTag());

		dialog.dismiss();
	}
}
