/*
 * Runs the NumberPicker's validateInput on a field when it loses focus; gaining focus does
 * nothing.
 */
package com.dorsarix.album.widget;

import android.view.View;

class NumberPickerFocusListener implements View.OnFocusChangeListener {
    final NumberPicker view;
    NumberPickerFocusListener(NumberPicker view) {
        this.view = view;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            view.validateInput(v);
        }
    }
}
