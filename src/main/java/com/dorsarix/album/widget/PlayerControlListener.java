/*
 * Receives playback start, pause, stop and percent-progress events.
 */
package com.dorsarix.album.widget;

public interface PlayerControlListener {
    void onStart();

    void onProgress(int percent);

    void onPause();

    void onStop();
}
