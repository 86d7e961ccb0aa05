package com.dorsarix.album.widget;

/**
 * Told by AnimImageView, from its drawing thread, when every image has been shown.
 */
public interface AnimImageListener {
    void onImagesReady();
}
