/*
 * Listener receiving an integer state index and a boolean state toggle.
 */
package com.dorsarix.album.widget;

public interface PullScrollListener {
    void onStateIndex(int value);

    void onStateToggle(boolean value);
}
