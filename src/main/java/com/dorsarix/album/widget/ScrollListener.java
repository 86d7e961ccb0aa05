/*
 * Listener told of scroll progress on a WuliScrollLayout and of its end.
 */
package com.dorsarix.album.widget;

public interface ScrollListener {
    void onScrolled(WuliScrollLayout scrollLayout, int newIndex, int offset);

    void onScrollEnd();
}
