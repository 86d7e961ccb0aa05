/*
 * Holds three values set only in the constructor. Only the title is exposed, through getDate,
 * which returns it unchanged.
 */
package com.dorsarix.album.adapter.calendar;

/**
 * One day with stories, shown in the calendar: the day's image, its section title (the date,
 * "yyyy:MM:dd") and the image's media type (1 remote, 2 local).
 */
public class CalendarDay {
	private String imagePath;
	private String title;
	private int mediaType;

	public CalendarDay(String imagePath, String title, int mediaType) {
		this.imagePath = imagePath;
		this.title = title;
		this.mediaType = mediaType;
	}

	public String getDate() {
		return title;
	}
}
