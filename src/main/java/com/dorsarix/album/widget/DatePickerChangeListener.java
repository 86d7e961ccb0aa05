/*
 * Turns a change on one of DatePicker's day, month or year spinners into a new date. It copies
 * currentDate into tempDate and moves tempDate by the change. It then sets that date, refreshes
 * the spinners and notifies listeners, in that order.
 */
package com.dorsarix.album.widget;

import java.util.Calendar;

class DatePickerChangeListener implements NumberPickerValueListener {

	final DatePicker datePicker;
	
	DatePickerChangeListener (DatePicker datePicker) {
		this.datePicker = datePicker;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		datePicker.updateInputState();
		datePicker.tempDate.setTimeInMillis(datePicker.currentDate.getTimeInMillis());
		
		if (picker == datePicker.daySpinner) {
		    final int maxDayOfMonth = datePicker.tempDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		    // A wrap from the last day to 1 counts as one day forward, e.g. 31 to 1 in a 31-day
		    // month, so Calendar rolls into the next month instead of going back 30 days; 1 to the
		    // last day goes one day back.
		    if (oldVal == maxDayOfMonth && newVal == 1) {
		        datePicker.tempDate.add(Calendar.DAY_OF_MONTH, 1);
		    } else if (oldVal == 1 && newVal == maxDayOfMonth) {
		        datePicker.tempDate.add(Calendar.DAY_OF_MONTH, -1);
		    } else {
		        datePicker.tempDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
		    }
		} else if (picker == datePicker.monthSpinner) {
		    // Months run 0 to 11, so 11 to 0 is one month forward into the next year and 0 to 11
		    // one month back.
		    if (oldVal == 11 && newVal == 0) {
		        datePicker.tempDate.add(Calendar.MONTH, 1);
		    } else if (oldVal == 0 && newVal == 11) {
		        datePicker.tempDate.add(Calendar.MONTH, -1);
		    } else {
		        datePicker.tempDate.add(Calendar.MONTH, newVal - oldVal);
		    }
		} else if (picker == datePicker.yearSpinner) {
		    datePicker.tempDate.set(Calendar.YEAR, newVal);
		} else {
		    // Any other picker is rejected, since only these three spinners are expected.
		    throw new IllegalArgumentException();
		}
		
		// set the date
		datePicker.setDate(datePicker.tempDate.get(Calendar.YEAR), datePicker.tempDate.get(Calendar.MONTH), datePicker.tempDate.get(Calendar.DAY_OF_MONTH));
		
		datePicker.updateSpinners();
		datePicker.notifyDateChanged();
		
	}
    

}
