/*
 * Switches between the two album list tabs and handles the side panel and sort buttons. Choosing a
 * tab moves the indicator, swaps the visible list, records currentTab, may start a timeline load
 * and refreshes that tab's adapter. The button album_state_tab_one selects tab 2 and listViewTwo;
 * album_state_tab_two selects tab 1.
 */
package com.dorsarix.album.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsarix.album.R;

class HomeTabClickListener implements View.OnClickListener {
	HomeTabClickListener(HomeActivity act) {
		activity = act;
	}

	final HomeActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_bar_flip_button:
			activity.hideSidePanel();
			break;
		case R.id.left_bar_sort_button:
			activity.showSortPopup();
			break;
		case R.id.album_state_tab_one:

			// A tap on the tab that is already active does nothing, so no reload or refresh
			// happens.
			if (activity.currentTab != 2) {
				activity.tabItemTwo.findViewById(R.id.tab_indicator)
						.setVisibility(View.VISIBLE);
				activity.tabItemOne.findViewById(R.id.tab_indicator)
						.setVisibility(View.INVISIBLE);
				activity.listViewTwo.setVisibility(View.VISIBLE);
				activity.listViewOne.setVisibility(View.GONE);
				activity.currentTab = 2;

				// A load starts only when this tab's URL is empty; the flag passed is true, since
				// currentTab was just set to 2.
				if (TextUtils.isEmpty(activity.tabTwoUrl))
					activity.loadTimeline(true, activity.tabTwoUrl,
							(activity.currentTab == 2) ? true : false,
							activity.pageInfo);
				activity.adapterTwo.notifyDataSetChanged();
			}

			break;
		case R.id.album_state_tab_two:
			if (activity.currentTab != 1) {
				activity.tabItemOne.findViewById(R.id.tab_indicator)
						.setVisibility(View.VISIBLE);
				activity.tabItemTwo.findViewById(R.id.tab_indicator)
						.setVisibility(View.INVISIBLE);
				activity.listViewTwo.setVisibility(View.GONE);
				activity.listViewOne.setVisibility(View.VISIBLE);
				activity.currentTab = 1;

				if (TextUtils.isEmpty(activity.tabOneUrl))
					activity.loadTimeline(true, activity.tabOneUrl,
							(activity.currentTab == 2) ? true : false,
							activity.pageInfo);
				activity.adapterOne.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
