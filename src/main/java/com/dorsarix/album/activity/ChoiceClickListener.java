/*
 * Handles taps in the sharing-choice dialog: each button stores a numeric code in the activity's
 * selectedChoice, then the code is either saved through a ShareTask or applied locally, depending
 * on the flag given at construction.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.task.ShareTask;

class ChoiceClickListener implements View.OnClickListener {
	ChoiceClickListener( HomeActivity act, boolean flag ) {
		activity = act;
		saveOnSelect = flag;
	}

	final HomeActivity activity;
	private final boolean saveOnSelect;

	@Override
	public void onClick(View v) {
		// Cleared first so every path, the early return included, leaves no stale URL;
		// ChoiceCallback sets it again only when the task reports one.
		activity.shareUrl = null;
		
		switch(v.getId()) {
		case R.id.allow_choice_family:
			activity.choiceDialog.dismiss();
			return;
		
		case R.id.allow_choice_none:
			activity.selectedChoice = 6;
			break;
		
		case R.id.allow_choice_parent:
			activity.selectedChoice = 4;
			break;
		
		case R.id.allow_choice_earn:
			activity.selectedChoice = 3;
			break;
		
		case R.id.allow_choice_mom:
			activity.selectedChoice = 5;
			break;
		
		case R.id.allow_choice_all:
			activity.selectedChoice = 2;
			break;
		
		case R.id.allow_choice_favor:
			activity.selectedChoice = 1;
			break;
		}
		
		if (saveOnSelect) {
			// The dialog is dismissed only by ChoiceCallback here, so it stays open until the task
			// reports back; an unmatched id keeps the previous selectedChoice.
			ShareTask task = new ShareTask(activity, activity.shareTarget, activity.selectedChoice,
					null, new ChoiceCallback(this));
			task.execute();
		} else {
			activity.applyShareSettings();
			activity.choiceDialog.dismiss();
		}
	}
}
