/*
 * Dialog button handler that runs a BabyDeleteTask in mode 1 for its PhotoMeta and then dismisses
 * the dialog; BabyTaskDialogListener uses mode 0.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.task.BabyDeleteTask;

	class ExecuteTaskDialogListener implements
			DialogInterface.OnClickListener {
		ExecuteTaskDialogListener(HomeActivity homeActivity,
				PhotoMeta meta) {
			activity = homeActivity;
			baby = meta;
		}

		final HomeActivity activity;
		private final PhotoMeta baby;

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			BabyDeleteTask task = new BabyDeleteTask(1,
					baby, activity);
			task.execute();
			arg0.dismiss();
		}

	}
