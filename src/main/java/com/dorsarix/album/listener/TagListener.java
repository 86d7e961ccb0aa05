/*
 * Receives the string passed to TagDispatcher.dispatchTag.
 */
package com.dorsarix.album.listener;

public interface TagListener {
    
    void onTag(String tag);
}
