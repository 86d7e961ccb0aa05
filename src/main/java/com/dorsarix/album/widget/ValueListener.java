/*
 * Callback that receives a changed int value.
 */
package com.dorsarix.album.widget;

public interface ValueListener {
    void onValueChanged(int value);
}
