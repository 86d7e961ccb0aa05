package com.dorsarix.album.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Year, month and day spinners kept within minDate..maxDate (by default 1900 to 2100); every
 * change is reported to the OnDateChangedListener given to init.
 */
public class DatePicker extends LinearLayout {
	final NumberPicker yearSpinner;
	final NumberPicker monthSpinner;
	final NumberPicker daySpinner;
	final Calendar tempDate = Calendar.getInstance();
	final Calendar currentDate = Calendar.getInstance();
	private final Calendar minDate = Calendar.getInstance();
	private final Calendar maxDate = Calendar.getInstance();
	private OnDateChangedListener onDateChangedListener;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		minDate.set(1900, 0, 1, 0, 0, 0);
		maxDate.set(2100, 11, 31, 23, 59, 59);
		yearSpinner = addSpinner(context);
		monthSpinner = addSpinner(context);
		monthSpinner.setMinValue(0);
		monthSpinner.setMaxValue(11);
		monthSpinner.setDisplayedValues(new DateFormatSymbols().getShortMonths());
		daySpinner = addSpinner(context);
		daySpinner.setFormatter(new TwoDigitFormatter());
		setDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
		updateSpinners();
	}

	private NumberPicker addSpinner(Context context) {
		NumberPicker spinner = new NumberPicker(context);
		spinner.setOnValueChangedListener(new DatePickerChangeListener(this));
		addView(spinner);
		return spinner;
	}

	public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
		setDate(year, monthOfYear, dayOfMonth);
		updateSpinners();
		onDateChangedListener = listener;
	}

	public void updateDate(int year, int month, int dayOfMonth) {
		if (getYear() != year || getMonth() != month || getDayOfMonth() != dayOfMonth) {
			setDate(year, month, dayOfMonth);
			updateSpinners();
			notifyDateChanged();
		}
	}

	public void setMinDate(long date) {
		minDate.setTimeInMillis(date);
		setDate(getYear(), getMonth(), getDayOfMonth());
		updateSpinners();
	}

	public void setMaxDate(long date) {
		maxDate.setTimeInMillis(date);
		setDate(getYear(), getMonth(), getDayOfMonth());
		updateSpinners();
	}

	public int getYear() {
		return currentDate.get(Calendar.YEAR);
	}

	public int getMonth() {
		return currentDate.get(Calendar.MONTH);
	}

	public int getDayOfMonth() {
		return currentDate.get(Calendar.DAY_OF_MONTH);
	}

	void setDate(int year, int month, int dayOfMonth) {
		currentDate.set(year, month, dayOfMonth);
		if (currentDate.before(minDate)) {
			currentDate.setTimeInMillis(minDate.getTimeInMillis());
		} else if (currentDate.after(maxDate)) {
			currentDate.setTimeInMillis(maxDate.getTimeInMillis());
		}
	}

	void updateSpinners() {
		yearSpinner.setMinValue(minDate.get(Calendar.YEAR));
		yearSpinner.setMaxValue(maxDate.get(Calendar.YEAR));
		yearSpinner.setCurrent(getYear());
		monthSpinner.setCurrent(getMonth());
		daySpinner.setMinValue(1);
		daySpinner.setMaxValue(currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
		daySpinner.setCurrent(getDayOfMonth());
	}

	void notifyDateChanged() {
		if (onDateChangedListener != null) {
			onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
		}
	}

	/** Ends typing in a spinner's field, which makes it take the typed value. */
	void updateInputState() {
		NumberPicker[] spinners = { yearSpinner, monthSpinner, daySpinner };
		for (NumberPicker spinner : spinners) {
			if (spinner.inputText.hasFocus()) {
				spinner.inputText.clearFocus();
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), getYear(), getMonth(), getDayOfMonth());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setDate(ss.year, ss.month, ss.day);
		updateSpinners();
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		final int year;
		final int month;
		final int day;

		SavedState(Parcelable superState, int year, int month, int day) {
			super(superState);
			this.year = year;
			this.month = month;
			this.day = day;
		}

		SavedState(Parcel in) {
			super(in);
			year = in.readInt();
			month = in.readInt();
			day = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(year);
			dest.writeInt(month);
			dest.writeInt(day);
		}
	}
}
