/*
 * Handles taps on the NumberPicker's step buttons. It first validates the typed text and gives the
 * input focus, then changes value by one.
 */
package com.dorsarix.album.widget;

import android.view.View;

import com.dorsarix.album.R;

class NumberPickerClickListener implements View.OnClickListener {
    final NumberPicker view;
    NumberPickerClickListener(NumberPicker view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.validateInput(view.inputText);
        if (!view.inputText.hasFocus()) {
            view.inputText.requestFocus();
        }
        // The decrement id adds one and the increment id subtracts one, and any other id leaves
        // the value unchanged.
        if (R.id.decrement == v.getId()) {
            view.setValue(view.value + 1);
        } else if (R.id.increment == v.getId()) {
            view.setValue(view.value - 1);
        }
    }
}
