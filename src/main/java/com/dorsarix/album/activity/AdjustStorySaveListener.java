/*
 * Handles ok and cancel while a story field is being edited: ok clears saveTarget, collapses
 * focusView and sends hideView to the activity's handler after a 500 ms delay; cancel abandons the
 * edit.
 */
package com.dorsarix.album.activity;

import android.os.Message;
import android.view.View;

import com.dorsarix.album.R;

class AdjustStorySaveListener implements View.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStorySaveListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			activity.saveTarget = null;
			activity.collapseView(activity.focusView);
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.hideView;
			activity.handler.sendMessageDelayed(msg, 500);
			break;

		case R.id.cancel:
			activity.cancelEditing();
			break;
		}
	}
}
