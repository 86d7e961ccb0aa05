/*
 * When the popup window closes, runs the activity's shared dismissAnimation on the popup_group
 * view of the root layout.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dorsarix.album.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	PopupDismissListener( HomeActivity act ) {
		activity = act;
	}

	final HomeActivity activity;

	
	@Override
	public void onDismiss() {
		View view = activity.rootView.findViewById(R.id.popup_group);
		view.startAnimation(activity.dismissAnimation);
	}

}
