package com.dorsarix.album.widget;

/**
 * Callback for when the user has set a date.
 */
public interface DatePickerListener {
    
	/**
	 * Called when the positive button is pressed, with the date from the picker.
	 */
	void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
