package com.dorsarix.album.widget;

/**
 * Notified when the date shown by a DatePicker changes.
 */
public interface OnDateChangedListener {

    /**
    * @param picker The view associated to this listener.
    * @param year The year that was set.
    * @param monthOfYear The month that was set (0-11) for compatibility
    *  with {@link java.util.Calendar}.
    * @param dayOfMonth The day of the month that was set.
    */
    void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth);

}
