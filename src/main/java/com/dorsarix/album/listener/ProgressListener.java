/*
 * Receives each tid, index and text passed to ProgressDispatcher.dispatchProgress.
 */
package com.dorsarix.album.listener;

public interface ProgressListener {
    
    void onProgress(long tid, int index, String text);
    
}
