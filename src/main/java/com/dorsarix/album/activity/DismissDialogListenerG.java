/*
 * Button handler for the confirm dialog PublishClickListener shows when import is tried without an
 * owned baby; it only closes that dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

	class DismissDialogListenerG implements
			DialogInterface.OnClickListener {
		final PublishClickListener owner;

		DismissDialogListenerG(PublishClickListener listener) {
			owner = listener;
		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {

			arg0.dismiss();
		}

	}
