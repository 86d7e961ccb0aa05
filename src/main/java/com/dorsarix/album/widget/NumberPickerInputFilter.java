/*
 * Filters typing in the NumberPicker's field. Without displayedValues it defers to defaultFilter.
 * Otherwise it accepts an edit only if the resulting text is a case-insensitive prefix of some
 * displayed value.
 */
package com.dorsarix.album.widget;

import android.text.InputFilter;
import android.text.Spanned;

class NumberPickerInputFilter implements InputFilter {
    final NumberPicker view;

    NumberPickerInputFilter(NumberPicker view) {
        this.view = view;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (view.displayedValues == null) {
            return view.defaultFilter.filter(source, start, end, dest, dstart, dend);
        }
        CharSequence filtered = String.valueOf(source.subSequence(start, end));
        // The candidate text is the old text with the replaced range swapped for the new
        // characters. For example, typing "a" after "m" against "May" gives "ma", which matches,
        // while "mx" matches nothing.
        String result = String.valueOf(dest.subSequence(0, dstart)) + filtered
                + dest.subSequence(dend, dest.length());
        String str = String.valueOf(result).toLowerCase();
        for (String val : view.displayedValues) {
            if (val.toLowerCase().startsWith(str)) {
                return filtered;
            }
        }
        // Returning an empty string discards the typed characters.
        return "";
    }
}
