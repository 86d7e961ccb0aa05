/*
 * Stores the date picked in a DatePicker as the birthday in the activity's shared babyInfo.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.DatePicker;
import com.dorsarix.album.widget.DatePickerListener;

import java.util.Date;

class BabyBirthdayPickerListener implements DatePickerListener {
	final SettingBabyInfoActivity activity;
	BabyBirthdayPickerListener(SettingBabyInfoActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Date counts years from 1900, so 2013 becomes 113; the stored value is local midnight in
		// milliseconds.
		activity.babyInfo.setBirthday(new Date(year-1900,month,day).getTime());
	}
}
