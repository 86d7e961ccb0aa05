/*
 * Callback with one no-argument method signalling an image change.
 */
package com.dorsarix.album.widget;

public interface OnImageChangeListener {
    void onImageChanged();
}
