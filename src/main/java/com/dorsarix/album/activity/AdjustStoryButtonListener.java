/*
 * Handles the ok and cancel buttons of AdjustStoryActivity: ok clears the selected item and
 * selection and posts pendingView to the activity's handler, while cancel abandons the edit.
 */
package com.dorsarix.album.activity;

import android.os.Message;
import android.view.View;

import com.dorsarix.album.R;

class AdjustStoryButtonListener implements View.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStoryButtonListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			activity.selectedItem = null;
			activity.clearSelection();
			// obtainMessage binds the message to handler, so sendToTarget delivers pendingView in
			// msg.obj to that handler.
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.pendingView;
			msg.sendToTarget();
			break;

		case R.id.cancel:
			activity.cancelEditing();
			break;
		}
	}

}
