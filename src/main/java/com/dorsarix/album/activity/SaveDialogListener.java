/*
 * Dialog button handler that starts an ItemLoadTask for its PhotoMeta with mode 1 and then closes
 * the dialog; CancelSaveDialogListener passes 0 instead.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.task.ItemLoadTask;

class SaveDialogListener implements DialogInterface.OnClickListener {
	SaveDialogListener(HomeActivity homeActivity, PhotoMeta meta) {
		activity = homeActivity;
		baby = meta;
	}

	final HomeActivity activity;
	private final PhotoMeta baby;

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ItemLoadTask task = new ItemLoadTask(baby, 1,
				activity);
		task.execute();
		arg0.dismiss();
	}

}
