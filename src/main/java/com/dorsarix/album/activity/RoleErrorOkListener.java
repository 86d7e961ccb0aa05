/*
 * OK button of the failure alert from RoleRequestCallback: dismisses the alert and finishes the
 * activity with result code 201, distinct from RESULT_OK.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class RoleErrorOkListener implements DialogInterface.OnClickListener {
	final RoleRequestCallback owner;
	RoleErrorOkListener(RoleRequestCallback callback){
		this.owner = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(201);
		owner.activity.finish();
	}
}
