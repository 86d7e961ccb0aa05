/*
 * Handles toolbar buttons: the menu item slides the side panel in, search submits the query, and
 * import story opens RecoveryDataActivity for a result under request code 113.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

import com.dorsarix.album.R;

	class ToolbarClickListener implements View.OnClickListener {
		ToolbarClickListener( HomeActivity act ) {
			activity = act;
		}

		final HomeActivity activity;

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.left_char_item:
				activity.updateMenuState(activity.menuView);
				activity.sidePanel.setVisibility(View.VISIBLE);
				int width = activity.sidePanel.getWidth();
				// Moved one full width away first, then smooth-scrolled back by that width, so the
				// panel content animates into place from the side.
				activity.sidePanel.scrollTo(width, 0);
				activity.sidePanel.smoothScrollBy(-width, 0);
				break;

			case R.id.search_button:
				activity.submitSearch();
				break;
			case R.id.import_story_button:
				intent = new Intent();
				intent.setClass(activity, RecoveryDataActivity.class);
				activity.startActivityForResultWithTransition(intent, 113,
						R.anim.activity_slide_in_left,
						R.anim.activity_slide_out_left);
				break;
			default:
				break;
			}
		}
	}
