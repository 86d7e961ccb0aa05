package com.dorsarix.album.activity;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.DatePicker;
import com.dorsarix.album.widget.DatePickerListener;

import java.util.Date;

/**
 * Moves a photo to the picked day, keeping its time of day; the photo is flagged so it is queued
 * for publishing when the screen closes.
 */
class DatePickedListener implements DatePickerListener {
	final RecordsMovieActivity activity;
	private final Photo photo;

	DatePickedListener(RecordsMovieActivity activity, Photo photo) {
		this.activity = activity;
		this.photo = photo;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Date dateTime = new Date(photo.getTakenTime());
		Date targetDate = new Date(year - 1900, month, day);

		if (photo.getOrderTime() != targetDate.getTime()) {
			photo.setOrderTime(targetDate.getTime());
			targetDate.setHours(dateTime.getHours());
			targetDate.setMinutes(dateTime.getMinutes());
			targetDate.setSeconds(dateTime.getSeconds());
			photo.setTakenTime(targetDate.getTime());
			photo.setUploaded(true);
			activity.rebuildViews();
		}
	}
}
