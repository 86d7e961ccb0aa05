/*
 * Receives the outcome of a ShareTask started by ChoiceClickListener: on success it stores the
 * returned URL as the activity's shareUrl and applies the share settings, and both outcomes close
 * the choice dialog.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.ChoiceCallbackInterface;

class ChoiceCallback implements ChoiceCallbackInterface {
	ChoiceCallback( ChoiceClickListener choiceClickListener ) {
		owner = choiceClickListener;
	}

	final ChoiceClickListener owner;

	@Override
	public void onCancel() {
		owner.activity.choiceDialog.dismiss();
	}

	@Override
	public void onSelected( String url ) {
		owner.activity.shareUrl = url;
		owner.activity.applyShareSettings();
		owner.activity.choiceDialog.dismiss();
	}
}
