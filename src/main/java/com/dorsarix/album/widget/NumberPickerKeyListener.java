/*
 * Number-only key listener for the NumberPicker's field. The base class drops characters outside
 * acceptedChars, and an edit is refused when the resulting text parses to more than maxValue.
 */
package com.dorsarix.album.widget;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

class NumberPickerKeyListener extends NumberKeyListener {
    final NumberPicker view;
    NumberPickerKeyListener(NumberPicker view) {
        this.view = view;
    }
    @Override
    protected char[] getAcceptedChars() {
        return NumberPicker.acceptedChars;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        // A null from the base filter means the source is kept as typed, so the raw slice is used.
        if (filtered == null) {
            filtered = source.subSequence(start, end);
        }

        String result = String.valueOf(dest.subSequence(0, dstart))
                + filtered
                + dest.subSequence(dend, dest.length());

        // An empty result is accepted without parsing.
        if ("".equals(result)) {
            return result;
        }
        int val = view.parseValue(result);
        // Only the upper bound is checked here. For example, with maxValue 59, typing 7 after 6
        // gives 67, and the edit is dropped.
        if (val > view.maxValue) {
            return "";
        } else {
            return filtered;
        }
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
