/*
 * Applies a date chosen in a DatePicker to one photo of the story in BrowseStoryActivity. When the
 * date differs, it stores the new order time and taken time, saves the story in AreaItemStore,
 * queues it in PublishQueue with 5 and refreshes the pager.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.widget.DatePicker;
import com.dorsarix.album.widget.DatePickerListener;

import java.util.Date;

class BrowseStoryDateListener implements DatePickerListener {
	final BrowseStoryActivity activity;
	private final Photo photo;

	BrowseStoryDateListener(BrowseStoryActivity activity, Photo photo) {
		this.activity = activity;
		this.photo = photo;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		long ms = photo.getTakenTime();
		Date dateTime = new Date(ms);
		// Hour, minute and second are read from the current taken time so that they can be kept on
		// the new date.
		int hour = dateTime.getHours();
		int minute = dateTime.getMinutes();
		int second = dateTime.getSeconds();

		// Date takes years since 1900 and a 0-based month, so picking year 2020 passes 120; month
		// is passed through unchanged, and the result is local midnight of that day.
		Date targetDate = new Date(year - 1900, month, day);

		// An order time already at the picked day's midnight counts as unchanged.
		if (photo.getOrderTime() != targetDate.getTime()) {
			photo.setOrderTime(targetDate.getTime());
			targetDate.setHours(hour);
			targetDate.setMinutes(minute);
			targetDate.setSeconds(second);
			// The picked date plus the original time of day is stored through setTakenTime.
			photo.setTakenTime(targetDate.getTime());
			AreaItemStore.getAreaItemStore().updateItem(activity.story);
			PublishQueue.getInstance().addItem(activity.story, 5);
			activity.refreshPager(true);
		}
	}

}
