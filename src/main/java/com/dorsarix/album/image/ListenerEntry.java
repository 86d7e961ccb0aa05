/*
 * Holds one caller's callback, tag and options inside a LoadRequest's listener array.
 */
package com.dorsarix.album.image;

class ListenerEntry {
    final ImageLoader loader;
    LoadCallback callback;
    Object tag;
    ImageParams options;

    ListenerEntry(ImageLoader imageLoader) {
        super();
        loader = imageLoader;
    }
}
