/*
 * Notified with the old and new value when a NumberPicker's value changes.
 */
package com.dorsarix.album.widget;

public interface NumberPickerValueListener {
    void onValueChange(NumberPicker view, int oldVal, int newVal);
}
