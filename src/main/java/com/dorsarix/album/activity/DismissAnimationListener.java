/*
 * When the dialog closes, plays the activity's shared dismissAnimation on the sort button found in
 * the bottom bar.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.view.View;

import com.dorsarix.album.R;

	class DismissAnimationListener implements
			DialogInterface.OnDismissListener {

		DismissAnimationListener( HomeActivity act ) {
			activity = act;
		}

		final HomeActivity activity;

		@Override
		public void onDismiss(DialogInterface dialog) {
			View view = activity.bottomBar.findViewById(R.id.left_bar_sort_button);
			view.startAnimation(activity.dismissAnimation);
		}
	}
