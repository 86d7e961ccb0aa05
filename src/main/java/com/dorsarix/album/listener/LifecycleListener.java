/*
 * Start and stop callbacks sent by LifecycleDispatcher.
 */
package com.dorsarix.album.listener;

public interface LifecycleListener {

    void onStart();

    void onStop();
}
