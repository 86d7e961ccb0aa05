/*
 * Starts auto-repeat on a long press. It clears input focus, sets one pressed flag on the
 * NumberPicker and posts its repeater to the handler.
 */
package com.dorsarix.album.widget;

import android.view.View;

import com.dorsarix.album.R;

class NumberPickerLongClickListener implements View.OnLongClickListener {
    final NumberPicker view;
    NumberPickerLongClickListener(NumberPicker view) {
        this.view = view;
    }
    @Override
    public boolean onLongClick(View v) {
        view.inputText.clearFocus();
        // The decrement id sets incrementPressed and the increment id sets decrementPressed.
        // Returning true consumes the long click.
        if (R.id.decrement == v.getId()) {
            view.incrementPressed = true;
            view.handler.post(view.repeater);
        } else if (R.id.increment == v.getId()) {
            view.decrementPressed = true;
            view.handler.post(view.repeater);
        }
        return true;
    }
}
