package com.dorsarix.album.widget;

/**
 * Something that can (re)load the image it shows.
 */
public interface ImageLoadable {
    void load();
}
