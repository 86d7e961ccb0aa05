/*
 * Dialog button handler that stores a false show-family preference, removes the promo header from
 * the activity's list when one exists, and closes the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.cache.ConfigPrefs;

class ClosePromoDialogListener implements
		DialogInterface.OnClickListener {

	ClosePromoDialogListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ConfigPrefs.getInstance().setShowFamily(false);
		if (activity.promoHeaderView != null)
			activity.listView.removeHeaderView(activity.promoHeaderView);
		dialog.dismiss();
	}
}
