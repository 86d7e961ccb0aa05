/*
 * Dialog button handler that starts an ItemLoadTask for its PhotoMeta with mode 0 and then
 * dismisses the dialog; SaveDialogListener runs the same task with mode 1.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.task.ItemLoadTask;

class CancelSaveDialogListener implements
		DialogInterface.OnClickListener {
	CancelSaveDialogListener(HomeActivity homeActivity, PhotoMeta meta) {
		activity = homeActivity;
		baby = meta;
	}

	final HomeActivity activity;
	private final PhotoMeta baby;

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ItemLoadTask task = new ItemLoadTask(baby, 0,
				activity);
		task.execute();
		arg0.dismiss();
	}
}
