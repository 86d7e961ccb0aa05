/*
 * Steps the NumberPicker by one while a pressed flag is set and reposts itself after repeatDelay.
 * incrementPressed is checked first. Once both flags are false, it stops rescheduling.
 */
package com.dorsarix.album.widget;

class NumberPickerRepeater implements Runnable {
    final NumberPicker view;
    NumberPickerRepeater(NumberPicker view) {
        this.view = view;
    }
    @Override
    public void run() {
        if (view.incrementPressed) {
            view.setValue(view.value + 1);
            view.handler.postDelayed(this, view.repeatDelay);
        } else  if (view.decrementPressed) {
            view.setValue(view.value - 1);
            view.handler.postDelayed(this, view.repeatDelay);
        }
    }
}
