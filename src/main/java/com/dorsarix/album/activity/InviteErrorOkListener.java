/*
 * OK button of the invite-failure alert: dismisses the alert, then finishes the activity, reached
 * through InviteCallback's owner chain, with result code 201.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class InviteErrorOkListener implements DialogInterface.OnClickListener {
	final InviteCallback owner;
	InviteErrorOkListener(InviteCallback owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        owner.owner.activity.setResult(201);
		owner.owner.activity.finish();
	}
}
