/*
 * Formats values with at least two digits, for example 7 as "07". One builder, formatter and
 * argument array are reused across calls, so a single instance must not be used concurrently.
 */
package com.dorsarix.album.widget;

import java.util.Formatter;
import java.util.Locale;

class TwoDigitFormatter implements NumberFormatter {

    final StringBuilder builder = new StringBuilder();
    final Formatter formatter = new Formatter(builder, Locale.US);
    final Object[] args = new Object[1];

    @Override
    public String format(int value) {
        args[0] = value;
        // The builder is cleared first so that earlier output stays out of the result.
        builder.delete(0, builder.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
}
