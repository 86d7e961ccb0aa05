/*
 * Callback with one no-argument method, called by ImageTouchListener on a single tap.
 */
package com.dorsarix.album.widget;

public interface ToggleListener {
    void onTap();
}
