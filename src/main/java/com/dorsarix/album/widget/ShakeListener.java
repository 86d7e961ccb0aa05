/*
 * Callback invoked when ShakeDetector reports a shake.
 */
package com.dorsarix.album.widget;

public interface ShakeListener {

    void onShake();
}
