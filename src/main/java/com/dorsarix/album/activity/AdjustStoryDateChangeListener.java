package com.dorsarix.album.activity;

import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.DatePicker;
import com.dorsarix.album.widget.DatePickerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Moves every selected page of the story to the picked day. Unchanged items are skipped, and the save and
 * update entry happen only if at least one item changed.
 */
class AdjustStoryDateChangeListener implements DatePickerListener {
	final AdjustStoryActivity activity;
	
	AdjustStoryDateChangeListener(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Apply the date change to the selected pages of the current story
		List<AlbumSelection> currentItems = activity.storyAdapter.getSelected();

		List<Photo> changes = new ArrayList<Photo>();
		for (AlbumSelection existing : currentItems) {
			Photo config = existing.getConfig();
			long hmsTime = config.getTakenTime();
			Date timeDate = new Date(hmsTime);
			int hour = timeDate.getHours();
			int minutes = timeDate.getMinutes();
			int seconds = timeDate.getSeconds();
			// preserve hms value so it doesn't change after this update
			Date date = new Date(year-1900, month, day);
			// Order time is compared with midnight of the picked day. An item already exactly at
			// that midnight is treated as unchanged.
			if (config.getOrderTime() != date.getTime()) {
				// Order time is set to midnight, while the taken time receives the same day with
				// the original hour, minute and second restored.
				config.setOrderTime(date.getTime());
				date.setHours(hour);
				date.setMinutes(minutes);
				date.setSeconds(seconds);
				config.setTakenTime(date.getTime());
				changes.add(config);
			}
		}
		if (changes.size() > 0) {
			activity.saveChanges();
			activity.storyAdapter.refreshItems();
			activity.notifyStoryChanged();
			activity.storyUpdates.add(activity.createUpdateEntry(changes));
		}
	}
}
