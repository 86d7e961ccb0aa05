/*
 * Only opens the save dialog; nothing is saved here, and whether the edit is kept is decided from
 * that dialog's buttons.
 */
package com.dorsarix.album.activity;

import android.view.View;

/**
 * The done button of the story-adjust screen: asks whether to save.
 */
class AdjustStoryFinishListener implements View.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStoryFinishListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSaveDialog();
	}
}
