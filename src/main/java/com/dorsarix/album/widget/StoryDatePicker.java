/*
 * Alert dialog that wraps a DatePicker from a layout and shows the picked date as its title. When
 * OK is pressed it reports the picker's date through DatePickerListener; Cancel only closes. The
 * dialog is the picker's change listener, so every spinner change rewrites the title through a
 * reused Calendar. The picker's date is kept in the saved-state Bundle and reloaded into the
 * picker and title when the dialog is recreated. Positive minimum and maximum dates bound the
 * picker.
 */
package com.dorsarix.album.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A simple dialog containing an {@link DatePicker}.
 */
public class StoryDatePicker extends AlertDialog implements DialogInterface.OnClickListener,
        OnDateChangedListener {

    /**
     * Bundle keys under which the picker's date is saved.
     */
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    private final DatePicker datePicker;
    private final DatePickerListener dateSetListener;
    private final Calendar calendar;
    private final DateFormat dateFormat;
    private final String[] shortWeekdays;

    /**
     * Month is passed straight to Calendar.MONTH, so it is 0-based: 0 is January.
     */
    private int year;
    private int month;
    private int day;
    private Album listener;

    /**
     * @param context The context the dialog is to run in.
     * @param callBack How the parent is notified that the date is set.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     * @param dayOfMonth The initial day of the dialog.
     */
    public StoryDatePicker(Context context,
                           Album listener,
                           DatePickerListener callBack,
                           int year,
                           int monthOfYear,
                           int dayOfMonth) {
        // Bounds of 0 mean no minimum or maximum, because only positive bounds are applied.
        this(context, listener, callBack, year, monthOfYear, dayOfMonth, 0, 0);
    }

    public StoryDatePicker(Context context,
            Album listener,
            DatePickerListener dateSetListener,
            int year,
            int monthOfYear,
            int dayOfMonth,
            long minDate,
            long maxDate) {
          super(context);
          
          this.listener = listener;
          
          this.dateSetListener = dateSetListener;
          this.year = year;
          this.month = monthOfYear;
          this.day = dayOfMonth;
          
          final DateFormatSymbols symbols = new DateFormatSymbols();
          shortWeekdays = symbols.getShortWeekdays();
          // The title pattern puts each of year, month and day before its Chinese unit character,
          // with no zero-padding.
          dateFormat = new SimpleDateFormat("yyyy年M月d日");
          calendar = Calendar.getInstance();
          // calendar and dateFormat must be set before this call, because updateTitle uses both.
          updateTitle(this.year, this.month, this.day);
          setButton(BUTTON_POSITIVE, context.getText(R.string.ok), this);
          // With a null listener, Cancel only dismisses the dialog.
          setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), (OnClickListener) null);
          setIcon(R.drawable.setting_icon);

          LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          View view = inflater.inflate(R.layout.new_album_form3, null);
          setView(view);
          // The layout must contain a DatePicker with this id. The init call below sets its
          // starting date and makes this dialog its change listener.
          datePicker = (DatePicker) view.findViewById(R.id.datepicker);

          // initialize state
          datePicker.init(this.year, this.month, this.day, this);

          // Bounds are applied after init, and only when positive.
          if ( minDate > 0 ) datePicker.setMinDate(minDate);
          if ( maxDate > 0 ) datePicker.setMaxDate(maxDate);
      }

    private void updateTitle(int year, int month, int day) {
        // An out-of-range day is normalised by the default lenient Calendar, e.g. day 31 in a
        // 30-day month shows as day 1 of the next month.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        setTitle(dateFormat.format(calendar.getTime()));
    }

    /**
     * The title is not set here directly.
     */
    public void updateDate(int year, int month, int day) {
    	this.year = year;
        this.month = month;
        this.day = day;
        
         datePicker.updateDate(year, month, day);
    }

    public void setMinDate(long minDate) {
         datePicker.setMinDate(minDate);
    }

    public void onDateChanged(
            DatePicker view,
            int year,
            int month,
            int day) {
        updateTitle(year, month, day);
    }

    public void setMaxDate(long maxDate) {
         datePicker.setMaxDate(maxDate);
    }

   
    /**
     * Reports the picker's current values, not the stored year, month and day fields, so changes
     * made in the picker are what the listener gets.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (dateSetListener != null) {
            // trigger the date set listener
            datePicker.clearFocus();
            dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                    datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0.
        final int year = savedInstanceState.getInt(KEY_YEAR);
        final int month = savedInstanceState.getInt(KEY_MONTH);
        final int day = savedInstanceState.getInt(KEY_DAY);
        datePicker.init(year, month, day, this);
        updateTitle(year, month, day);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The values come from the picker rather than the fields, so a date the user changed
        // survives recreation.
        Bundle state = super.onSaveInstanceState();
        state.putInt(KEY_YEAR, datePicker.getYear());
        state.putInt(KEY_MONTH, datePicker.getMonth());
        state.putInt(KEY_DAY, datePicker.getDayOfMonth());
        return state;
    }
	 
	public void show() {
		super.show();
	}
}
