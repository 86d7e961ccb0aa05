/*
 * Single-method callback that receives one boolean value through onToggle.
 */
package com.dorsarix.album.widget;

public interface BooleanCallback {
    void onToggle(boolean value);
}
