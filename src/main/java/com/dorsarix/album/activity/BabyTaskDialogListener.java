/*
 * Dialog button handler that runs a BabyDeleteTask in mode 0 for the PhotoMeta given at
 * construction, then closes the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.task.BabyDeleteTask;

	class BabyTaskDialogListener implements
			DialogInterface.OnClickListener {
		BabyTaskDialogListener(HomeActivity homeActivity,
				PhotoMeta meta) {
			activity = homeActivity;
			baby = meta;
		}

		final HomeActivity activity;
		private final PhotoMeta baby;

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// The leading 0 is the only difference from ExecuteTaskDialogListener, which passes 1
			// for the same task and item.
			BabyDeleteTask task = new BabyDeleteTask(0,
					baby, activity);
			task.execute();
			arg0.dismiss();
		}
	}
