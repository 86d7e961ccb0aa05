/*
 * Closes the dialog and, when the activity has a promo header view, removes it from the list;
 * unlike ClosePromoDialogListener it leaves the show-family preference unchanged.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class RemoveHeaderDismissListener implements
		DialogInterface.OnClickListener {

	RemoveHeaderDismissListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.promoHeaderView != null)
			activity.listView.removeHeaderView(activity.promoHeaderView);

	}
}
