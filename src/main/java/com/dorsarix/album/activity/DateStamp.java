/*
 * Holds a millisecond timestamp that PhotoGridAdapter renders as a date row's day, month and year.
 */
package com.dorsarix.album.activity;

//用于日期标记
public class DateStamp{
	long timestamp;

	final ImportPicturesActivity activity;
	public DateStamp(ImportPicturesActivity activity,long timestamp){
		this.activity=activity;
		this.timestamp=timestamp;
	}
	
}
