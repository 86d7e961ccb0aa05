/*
 * Receives the argument-free notification sent by EventDispatcher.dispatchEvent.
 */
package com.dorsarix.album.listener;

public interface EventListener {
    
    void onEvent();
}
