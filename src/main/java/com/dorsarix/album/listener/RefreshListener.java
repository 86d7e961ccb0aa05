/*
 * Receives the signal sent by RefreshDispatcher.dispatchRefresh.
 */
package com.dorsarix.album.listener;

public interface RefreshListener {
    
    void onRefresh();
}
