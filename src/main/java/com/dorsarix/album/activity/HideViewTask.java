/*
 * Runnable that sets the temporary tips pad to GONE, so it is hidden and takes up no layout space.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

	class HideViewTask implements Runnable {
		HideViewTask( HomeActivity act ) {
			activity = act;
		}

		final HomeActivity activity;

		@Override
		public void run() {
			activity.rootView.findViewById(R.id.temp_tips_pad).setVisibility(
					View.GONE);
		}
	}
