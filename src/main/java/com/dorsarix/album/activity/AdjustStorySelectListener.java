/*
 * Makes the clicked view the single selected item in AdjustStoryActivity, marking it selected with
 * a highlight background and undoing both on the previously selected view.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

class AdjustStorySelectListener implements View.OnClickListener {
	final AdjustStoryActivity activity;

	AdjustStorySelectListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicking the view that is already selected does nothing, so a click never turns
		// selection off.
		if (v != activity.selectedView) {
			if (activity.selectedView != null) {
				activity.selectedView.setSelected(false);
				// Resource 0 removes the background.
				activity.selectedView.setBackgroundResource(0);
			}

			activity.selectedView = v;
			activity.selectedView.setSelected(true);
			activity.selectedView
					.setBackgroundResource(R.drawable.bg_browse_story_weather_selected);
		}
	}
}
