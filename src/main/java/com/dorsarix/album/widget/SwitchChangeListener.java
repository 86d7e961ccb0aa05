/*
 * Notified when a Switcher's checked state changes, and returns a boolean.
 */
package com.dorsarix.album.widget;

public interface SwitchChangeListener {
    boolean onCheckedChange(Switcher cb, boolean isChecked);
}
