/*
 * Receives side menu slide, open and close events, each with a ratio.
 */
package com.dorsarix.album.widget;

public interface SideMenuListener {

    void onSlide(float percolated);

    void onOpen(float percolated);

    void onClose(float percolated);
}
