/*
 * Callback with one no-argument method for the end of a scroll.
 */
package com.dorsarix.album.widget;

public interface OnScrollFinishedListener {
    void onScrollFinished();
}
