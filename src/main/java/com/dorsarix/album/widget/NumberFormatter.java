/*
 * Strategy that turns an int value into its display string.
 */
package com.dorsarix.album.widget;

public interface NumberFormatter {
    String format(int value);
}
