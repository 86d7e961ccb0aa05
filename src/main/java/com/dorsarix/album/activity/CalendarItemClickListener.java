/*
 * Jumps the home list to the day tapped in the calendar grid: it closes the calendar, counts the
 * adapter items before that date and selects that row.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorsarix.album.adapter.calendar.CalendarDay;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;

	CalendarItemClickListener(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object tag = view.getTag();
		// Cells without a CalendarDay tag are ignored, and the calendar stays open.
		if (tag != null) {
			CalendarDay calendarDay = (CalendarDay) tag;
			activity.hideCalendar();
			int optimizePos = activity.dayAdapter
					.countItemsBefore(calendarDay.getDate());
			// Header rows come before adapter rows in the list, so their count is added: 7 items
			// before the date plus 1 header selects position 8.
			int pos = optimizePos
					+ activity.listView.getHeaderViewsCount();
			activity.listView.setSelection(pos);
		}

	}
}
