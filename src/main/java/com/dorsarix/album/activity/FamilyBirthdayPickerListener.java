/*
 * Writes the date chosen in a DatePicker into the birthday of the activity's familyInfo.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.DatePicker;
import com.dorsarix.album.widget.DatePickerListener;

import java.util.Date;

class FamilyBirthdayPickerListener implements DatePickerListener {
	final SettingFamilyInfoActivity activity;
	FamilyBirthdayPickerListener(SettingFamilyInfoActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The Date constructor counts years from 1900, so 2013 becomes 113; the result is local
		// midnight in milliseconds.
		activity.familyInfo.setBirthday(new Date(year-1900,month,day).getTime());
	}
}
