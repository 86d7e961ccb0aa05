/*
 * Dismisses the dialog on any button click; it carries a HomeActivity reference but changes
 * nothing in it.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

	class DismissDialogListenerF implements
			DialogInterface.OnClickListener {
		DismissDialogListenerF(HomeActivity homeActivity) {
			activity = homeActivity;
		}

		final HomeActivity activity;

		@Override
		public void onClick(DialogInterface arg0, int arg1) {

			arg0.dismiss();
		}

	}
